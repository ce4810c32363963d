package app.measurement;

/**
 * Callback that tests a single int and answers true or false.
 */
public interface IntChecker {

  boolean test(int number);
}
