package language;

/** DictInfo's companion; it has no members. */
public final class DictInfoCompanion {
}
