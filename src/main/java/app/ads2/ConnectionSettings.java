/*
 * Builds HTTP data sources whose connect and read timeouts default to 8000 ms and are read fresh
 * on each call.
 */
package app.ads2;

public final class ConnectionSettings implements DataSourceFactory {

    public final RequestProperties requestProperties = new RequestProperties(1);

    public int connectTimeoutMs = 8000;

    public int readTimeoutMs = 8000;

    @Override
    public final HttpDataSource createDataSource() {
        HttpDataSource dataSource = new HttpDataSource(null, this.connectTimeoutMs, this.readTimeoutMs, false, this.requestProperties);
        return dataSource;
    }
}
