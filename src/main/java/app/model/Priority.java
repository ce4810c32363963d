/*
 * Declared order gives DEFAULT, VERY_LOW and HIGHEST the ordinals 0, 1 and 2.
 */
package app.model;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
