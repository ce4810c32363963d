/*
 * Abstract base whose two untyped fields, holder and value, take a different role under each
 * constructor: a vw with an AtomicInteger counter, the cipher pair for ChaCha20Poly1305, a
 * WindowDelegate host with a broadcast receiver, a class name with a lazily loaded creator, or a
 * g1 group with an i0.b_2 observer. Each method casts the fields to the types one constructor
 * stores, so only the methods matching how an instance was built can be used. Subclasses supply
 * the binder wrapper, intent filter, cipher factory, mode and event callback.
 */
package dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.fragment.app.g1;
import androidx.fragment.app.i1_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.AEADBadTagException;

import app.ads2.ga0;
import app.ads2.r61;
import app.ads2.t30;
import app.ads2.uw;
import app.ads2.vw;
import app.ads2.x31;
import app.ads2.xw;
import app.ads2.yw;

public abstract class ComponentBinding {
	public Object holder;
	public Object value;

	public ComponentBinding() {
		holder = new vw();
		value = new AtomicInteger(0);
		// The vw and a t30 wrapping this are passed to w5.f_2.t1 with uw.f, the same way execute
		// passes its callbacks.
		w5.f_2.t1((vw) holder, new t30(this, 15), uw.f);
	}

	public ComponentBinding(byte[] key) throws GeneralSecurityException {
		super();
		// When y5.g1.C(1) is false, no ciphers are made and construction fails.
		if (!y5.g1.C(1)) {
			throw new GeneralSecurityException("Can not use ChaCha20Poly1305 in FIPS-mode.");
		} else {
			// As the parameter name shows, holder gets the cipher starting at counter 1, used for
			// data, and value the one at counter 0, whose first block yields the MAC key.
			holder = this.createCipher(key, 1);
			value = this.createCipher(key, 0);
		}
	}

	public ComponentBinding(WindowDelegate host) {
		super();
		value = host;
	}

	public ComponentBinding(String key) {
		// value stays null until loadCreator fills it.
		holder = key;
	}

	public ComponentBinding(g1 holder, i0.b_2 value) {
		super();
		this.holder = holder;
		this.value = value;
	}

	// MAC input: associated data and ciphertext, each zero-padded to 16 bytes, then both lengths.
	public static byte[] buildMacInput(byte[] additionalAuthenticatedData, ByteBuffer ciphertext) {
		// Each section is rounded up to a multiple of 16. For example, 5 bytes of associated data
		// and a 20-byte ciphertext give padding 16 and paddedLen 32, a 64-byte buffer, the
		// ciphertext at offset 16 and the two little-endian lengths at 48 and 56.
		int ciphertextLength = ciphertext.remaining();
		int padding;
		if ((additionalAuthenticatedData.length & 15) == 0) {
			padding = additionalAuthenticatedData.length;
		} else {
			padding = 16 + additionalAuthenticatedData.length - additionalAuthenticatedData.length % 16;
		}

		int paddedLen;
		if (ciphertextLength % 16 == 0) {
			paddedLen = ciphertextLength;
		} else {
			paddedLen = 16 + ciphertextLength - ciphertextLength % 16;
		}

		ByteBuffer buffer = ByteBuffer.allocate(paddedLen + padding + 16).order(ByteOrder.LITTLE_ENDIAN);
		buffer.put(additionalAuthenticatedData);
		buffer.position(padding);
		// Reading ciphertext advances its position to its limit; encryptInPlace relies on this to
		// place the tag, and decryptInPlace resets the position afterwards.
		buffer.put(ciphertext);
		buffer.position(padding + paddedLen);
		buffer.putLong(additionalAuthenticatedData.length);
		buffer.putLong(ciphertextLength);
		return buffer.array();
	}

	public abstract Object createFromBinder(IBinder binder);

	public abstract IntentFilter createFilter();

	public abstract x31 createCipher(byte[] key, int initialCounter) throws InvalidKeyException;

	public final int getCount() {
		return ((AtomicInteger) this.value).get();
	}

	public abstract int getMode();

	public abstract void onEvent();

	public final boolean isVisibilityChanging() {
		i1_2 finishedState = i1_2.c(((g1) this.holder).c.d0_3);
		i1_2 pendingState = ((g1) this.holder).a;
		// True when both states are equal or neither is VISIBLE. For example, VISIBLE against any
		// other state gives false.
		return finishedState == pendingState || (finishedState != i1_2.VISIBLE && pendingState != i1_2.VISIBLE);
	}

	public final Object loadCreator(Context context) throws t3.c_2 {
		if (this.value == null) {
			Objects.requireNonNull(context, "null reference");
			// A null context from k3.g_2.a is reported as t3.c_2 instead of being used for
			// loading.
			Context remoteContext = k3.g_2.a(context);
			if (remoteContext == null) {
				throw new t3.c_2();
			}

			ClassLoader classLoader = remoteContext.getClassLoader();

			try {
				// The class named by holder is created through its no-argument constructor and
				// must be an IBinder. The result of createFromBinder is cached in value, so later
				// calls skip loading.
				Class<?> remoteClass = classLoader.loadClass((String) this.holder);
				value = this.createFromBinder((IBinder) remoteClass.newInstance());
			} catch (ClassNotFoundException e) {
				throw new t3.c_2("Could not load creator class.", e);
			} catch (InstantiationException e) {
				throw new t3.c_2("Could not instantiate creator.", e);
			} catch (IllegalAccessException e) {
				throw new t3.c_2("Could not access creator.", e);
			}
		}

		return this.value;
	}

	public final void register() {
		// Unregistering first keeps repeated calls from registering the receiver twice. A null
		// filter, or one with no actions, leaves nothing registered.
		this.unregister();
		IntentFilter filter = this.createFilter();
		if (filter != null) {
			if (filter.countActions() != 0) {
				if (holder == null) {
					// The receiver is a kind 0 DispatchReceiver, which calls onEvent for each
					// matching broadcast.
					holder = new DispatchReceiver(this, 0);
				}

				WindowDelegate host = (WindowDelegate) value;
				host.context.registerReceiver((BroadcastReceiver) holder, filter);
			}
		}
	}

	public final void execute(yw callback, xw errorCallback) {
		w5.f_2.t1((vw) holder, new ga0(this, callback, errorCallback, 15), uw.f);
	}

	public final void setFailure() {
		((vw) holder).c(new Exception());
	}

	public final void encryptInPlace(ByteBuffer output, byte[] nonce, byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
		// Output needs room for the ciphertext, which is as long as plaintext, plus the 16-byte
		// tag.
		if (output.remaining() < 16 + plaintext.length) {
			throw new IllegalArgumentException("Given ByteBuffer output is too small");
		} else {
			int save = output.position();
			x31 headersAead = (x31) this.holder;
			Objects.requireNonNull(headersAead);
			if (output.remaining() < plaintext.length) {
				throw new IllegalArgumentException("Given ByteBuffer output is too small");
			} else {
				headersAead.b(nonce, output, ByteBuffer.wrap(plaintext));
				// Rewinding to the saved start and lowering the limit by 16 makes the MAC input
				// span the ciphertext written above, provided output had exactly plaintext plus 16
				// bytes left.
				output.position(save);
				output.limit(output.limit() - 16);
				// The first 32 bytes of the counter-0 block for this nonce are passed to y5.g1.H
				// as the key, along with the MAC input.
				ByteBuffer keyBlock = ((x31) this.value).a(nonce, 0);
				byte[] keyStream = new byte[32];
				keyBlock.get(keyStream);
				byte[] parsedHeaders = y5.g1.H(keyStream, buildMacInput(associatedData, output));
				// buildMacInput left the position just after the ciphertext, so restoring the 16
				// bytes lets the tag be written there.
				output.limit(output.limit() + 16);
				output.put(parsedHeaders);
			}
		}
	}

	public final byte[] decryptInPlace(ByteBuffer plaintext, byte[] nonce, byte[] associatedData) throws GeneralSecurityException {
		if (plaintext.remaining() < 16) {
			throw new GeneralSecurityException("ciphertext too short");
		} else {
			int save = plaintext.position();
			byte[] tag = new byte[16];
			// The tag is the last 16 bytes; the limit is then lowered so only the ciphertext is
			// authenticated and decrypted.
			plaintext.position(plaintext.limit() - 16);
			plaintext.get(tag);
			plaintext.position(save);
			plaintext.limit(plaintext.limit() - 16);
			byte[] fixedParsedHeaders;
			// Null associated data is treated as empty.
			if (associatedData == null) {
				fixedParsedHeaders = new byte[0];
			} else {
				fixedParsedHeaders = associatedData;
			}

			// Any failure during the check, including a false result from r61.i, surfaces as
			// AEADBadTagException. Decryption runs only after the check passes.
			try {
				ByteBuffer keyBlock = ((x31) this.value).a(nonce, 0);
				byte[] keyStream = new byte[32];
				keyBlock.get(keyStream);
				byte[] computedTag = y5.g1.H(keyStream, buildMacInput(fixedParsedHeaders, plaintext));
				if (!r61.i(computedTag, tag)) {
					throw new GeneralSecurityException("invalid MAC");
				}
			} catch (GeneralSecurityException e) {
				throw new AEADBadTagException(e.toString());
			}

			// The position is reset because building the MAC input consumed the ciphertext; output
			// is sized to the ciphertext alone.
			plaintext.position(save);
			x31 headersAead = (x31) this.holder;
			Objects.requireNonNull(headersAead);
			ByteBuffer output = ByteBuffer.allocate(plaintext.remaining());
			headersAead.b(nonce, output, plaintext);
			return output.array();
		}
	}

	public final void removeObserver() {
		g1 group = (g1) this.holder;
		Object removeValue = this.value;
		// g1.c runs only when this removal succeeded and left the collection empty, so a repeated
		// call does not trigger it again.
		boolean removed = group.e.remove((i0.b_2) removeValue);
		if (removed) {
			if (group.e.isEmpty()) {
				group.c();
			}
		}
	}

	public final void unregister() {
		if ((BroadcastReceiver) this.holder != null) {
			// Android throws IllegalArgumentException for a receiver that is not registered. That
			// exception is ignored, and holder is cleared either way, so register builds a fresh
			// receiver.
			try {
				WindowDelegate host = (WindowDelegate) value;
				host.context.unregisterReceiver((BroadcastReceiver) holder);
			} catch (IllegalArgumentException e) {
			}

			holder = null;
		}
	}
}
