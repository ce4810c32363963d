/*
 * Holds two values as untyped Objects that are set once in the constructor, so every reader must
 * cast them before use.
 */
package descriptors;

/** The dictionary indexes found for a word, with the form of the word that found them. */
public final class FieldDescriptorBuilder {
    public final Object indexes;
    public final Object word;

    public FieldDescriptorBuilder(Object indexes, Object word) {
        this.indexes = indexes;
        this.word = word;
    }
}
