package app.measurement;

/**
 * Holds two shared InstanceSchema objects: one loaded by reflection when the class initialises and
 * one created directly.
 */
public abstract class SchemaHolder {

  // Null when the full runtime class is not available.
  public static final InstanceSchema FULL_SCHEMA = loadSchemaForFullRuntime();

  public static final InstanceSchema LITE_SCHEMA = new InstanceSchema();

    /**
     * Any exception from the class lookup or construction, a missing class included, yields null
     * rather than failing class initialisation.
     */
    private static InstanceSchema loadSchemaForFullRuntime() {
        InstanceSchema schema;
        try {
            schema = (InstanceSchema)
            Class.forName("com.google.protobuf.NewInstanceSchemaFull").getDeclaredConstructor().newInstance();
        } catch (final Exception e) {
            return null;
        }
        return schema;
    }
}
