/*
 * Single-method interface that hands out a Delegate through getDelegate.
 */
package provider;

import delegate.Delegate;

public interface Provider {
    Delegate getDelegate();
}
