package app.dict.item;

/** A row of the dictionary manager lists: a dictionary or a category. */
public interface ListItem {
}
