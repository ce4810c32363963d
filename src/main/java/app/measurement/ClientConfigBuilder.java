package app.measurement;

/**
 * Builder bound to the AppInfo default instance, returned by AppInfo.newBuilder.
 */
public final class ClientConfigBuilder extends LiteMessageBuilder {

  public ClientConfigBuilder() {
    super(AppInfo.getInstance());
  }
}
