/*
 * Defines a source that reads a DataRequest, seeks to a position and reports its SourceInfo.
 */
package app.ads2;

import java.io.IOException;

public interface DataSource {

  long read(DataRequest param) throws IOException;

  void seek(long param);

  SourceInfo getSource();
}
