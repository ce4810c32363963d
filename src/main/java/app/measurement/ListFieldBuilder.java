/*
 * Builder for ListFieldMessage that starts from its default instance and has add-all, clear and
 * set methods for entries, items, options, records, mode and priority. Every method runs the same
 * guard: if isBuilt is set, copyOnWrite runs and the flag is cleared. Only then does the matching
 * static ListFieldMessage method change this.message. Every method returns this, so calls can be
 * chained.
 */
package app.measurement;

public final class ListFieldBuilder extends LiteBuilder {
    public ListFieldBuilder() {
        super(ListFieldMessage.getDefaultInstance());
    }

    public final ListFieldBuilder addAllEntries(Iterable items) {
        // The copy must come before the change; once isBuilt is cleared, later calls on this
        // builder skip the copy until the flag is set again.
        if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
        }

        // The items are handed over as given; null or duplicate elements are dealt with by
        // ListFieldMessage.addAllEntries, not here.
        ListFieldMessage.addAllEntries((ListFieldMessage)this.message, items);
        return this;
    }

    public final ListFieldBuilder addAllItems(Iterable items) {
        if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
        }

        ListFieldMessage.addAllItems((ListFieldMessage)this.message, items);
        return this;
    }

    public final ListFieldBuilder addAllOptions(Iterable items) {
        if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
        }

        ListFieldMessage.addAllOptions((ListFieldMessage)this.message, items);
        return this;
    }

    public final ListFieldBuilder addAllRecords(Iterable items) {
        if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
        }

        ListFieldMessage.addAllRecords((ListFieldMessage)this.message, items);
        return this;
    }

    public final ListFieldBuilder clearEntries() {
        if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
        }

        // Clearing goes through the same guard, so it also works on the copy rather than on the
        // message that was in place when isBuilt was set.
        ListFieldMessage.clearEntries((ListFieldMessage)this.message);
        return this;
    }

    public final ListFieldBuilder clearItems() {
        if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
        }

        ListFieldMessage.clearItems((ListFieldMessage)this.message);
        return this;
    }

    public final ListFieldBuilder clearOptions() {
        if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
        }

        ListFieldMessage.clearOptions((ListFieldMessage)this.message);
        return this;
    }

    public final ListFieldBuilder clearRecords() {
        if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
        }

        ListFieldMessage.clearRecords((ListFieldMessage)this.message);
        return this;
    }

    public final ListFieldBuilder setMode(int value) {
        if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
        }

        // The int is passed through with no range check in this builder.
        ListFieldMessage.setMode((ListFieldMessage)this.message, value);
        return this;
    }

    public final ListFieldBuilder setPriority(int value) {
        if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
        }

        ListFieldMessage.setPriority((ListFieldMessage)this.message, value);
        return this;
    }
}
