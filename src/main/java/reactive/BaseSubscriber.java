/*
 * Combines StreamSource with the signal and stream subscriber interfaces, adding no members.
 */
package reactive;

import signal.SignalReceiver;

import stream.StreamSource;
import stream.StreamSubscriber;

public abstract class BaseSubscriber extends StreamSource implements SignalReceiver, StreamSubscriber {

}
