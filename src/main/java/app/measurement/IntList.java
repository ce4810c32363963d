package app.measurement;

/**
 * Subtype of ProtoList that adds no methods of its own.
 */
public interface IntList extends ProtoList {
  }
