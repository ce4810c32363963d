/*
 * One broadcast receiver whose kind, fixed at construction, selects which handler runs and how
 * target is cast. Most kinds forward the broadcast to a method on target, some after filtering by
 * intent action. Kind 7 turns connectivity state into a network type code, and kind 8 tracks
 * screen and lock state. Kind 0 is the receiver that ComponentBinding.register installs, calling
 * back its onEvent.
 */
package dialog;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.internal.util.zzcg;
import com.google.android.gms.ads.internal.util.zzs;

import app.dict.download.DownloadCompletionWatcher;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import o9.r_2;

import app.ads2.gv0;
import app.ads2.hf1;
import app.ads2.nd;
import app.ads2.oj0;
import app.ads2.qe0;
import app.ads2.vg0;
import app.ads2.xe0;
import app.ads2.z6_2;

public final class DispatchReceiver extends BroadcastReceiver {
	public final int kind;
	public final Object target;

	public DispatchReceiver(Object target, int kind) {
		super();
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onReceive(Context ctxt, Intent intent) {
		switch (this.kind) {
			case 0: {
				((ComponentBinding) this.target).onEvent();
				return;
			}
			case 1: {
				// A null intent is ignored.
				if (intent != null) {
					((e2.c_2) this.target).g(intent);
					return;
				}
				return;
			}
			case 2: {
				// Only connectivity change broadcasts reach dispatcher.c, which receives the value
				// of dispatcher.f().
				if (intent != null && intent.getAction() != null && intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
					x1.o_2 logger = x1.o_2.g();
					String tag = e2.f_2.j;
					logger.e();
					e2.f_2 dispatcher = (e2.f_2) this.target;
					dispatcher.c(dispatcher.f());
					return;
				}
				return;
			}
			case 3: {
				zzcg owner = (zzcg) this.target;
				synchronized(owner) {
					// Matching receivers are collected before any is called. A receiver that
					// changes owner.b while running, which the reentrant lock allows on this
					// thread, then does not disturb the iteration.
					ArrayList<BroadcastReceiver> matchedReceivers = new ArrayList<>();

					for (Map.Entry entry : (Set<Map.Entry>) owner.b.entrySet()) {
						if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
							matchedReceivers.add((BroadcastReceiver) entry.getKey());
						}
					}

					int index = 0;

					for (int matchedCount = matchedReceivers.size(); index < matchedCount; ++index) {
						((BroadcastReceiver) matchedReceivers.get(index)).onReceive(ctxt, intent);
					}
				}
				return;
			}
			case 4: {
				// Any other action leaves c unchanged.
				if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
					((zzs) this.target).c = true;
				} else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
					((zzs) this.target).c = false;
				}
				return;
			}
			case 5: {
				Handler handler = z6_2.J;
				((z6_2) this.target).e();
				return;
			}
			case 6: {
				int code = nd.M;
				((nd) this.target).e(3);
				return;
			}
			case 7: {
				ConnectivityManager connectivityManager = (ConnectivityManager) ctxt.getSystemService("connectivity");
				// Map the active network to a connection type code; 0 when it cannot be determined.
				int networkType = 0;
				lookup:
				if (connectivityManager != null) {
					NetworkInfo activeNetworkInfo;
					// A SecurityException from the lookup leaves the code at 0.
					try {
						activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
					} catch (SecurityException e) {
						break lookup;
					}
					// With no connected network the code is 1. For example, type 1 maps to 2, and
					// type 0 with subtype 13 maps to 5.
					if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
						switch (activeNetworkInfo.getType()) {
							case 0:
							case 4:
							case 5:
								switch (activeNetworkInfo.getSubtype()) {
									case 1:
									case 2:
										networkType = 3;
										break;
									case 3:
									case 4:
									case 5:
									case 6:
									case 7:
									case 8:
									case 9:
									case 10:
									case 11:
									case 12:
									case 14:
									case 15:
									case 17:
										networkType = 4;
										break;
									case 13:
										networkType = 5;
										break;
									case 18:
										networkType = 2;
										break;
									case 20:
										// Subtype 20 maps to 9 only when oj0.a is at least 29, and
										// to 0 otherwise.
										if (oj0.a >= 29) {
											networkType = 9;
										} else {
											networkType = 0;
										}
										break;
									default:
										networkType = 6;
										break;
								}
								break;
							case 1:
								networkType = 2;
								break;
							case 6:
								networkType = 5;
								break;
							case 9:
								networkType = 7;
								break;
							default:
								networkType = 8;
						}
					} else {
						networkType = 1;
					}
				}

				// When oj0.a is 29 or newer, a code of 5 is not reported directly. A qe0 listener
				// is registered with an event mask chosen by oj0.a, then listen is called again
				// with mask 0. This code reports 5 itself only when getting the service or
				// listening throws.
				if (oj0.a >= 29 && networkType == 5) {
					TelephonyManager telephonyManager;
					try {
						telephonyManager = (TelephonyManager) ctxt.getSystemService("phone");
					} catch (RuntimeException e) {
						xe0.f((xe0) this.target, 5);
						return;
					}

					Objects.requireNonNull(telephonyManager);
					try {
						qe0 phoneStateListener = new qe0((xe0) this.target);
						if (oj0.a >= 31) {
							telephonyManager.listen(phoneStateListener, 1048576);
						} else {
							telephonyManager.listen(phoneStateListener, 1);
						}

						telephonyManager.listen(phoneStateListener, 0);
					} catch (RuntimeException e) {
						xe0.f((xe0) this.target, 5);
					}

					return;
				}

				xe0.f((xe0) this.target, networkType);
				return;
			}
			case 8: {
				if (intent != null) {
					// Screen off passes true and user present passes false.
					if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
						gv0.a((gv0) this.target, true);
					} else if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
						gv0.a((gv0) this.target, false);
					} else if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
						// Screen on passes false only when the keyguard is not restricting input;
						// otherwise nothing is reported until user present.
						KeyguardManager km = (KeyguardManager) ctxt.getSystemService("keyguard");
						if (km != null && !km.inKeyguardRestrictedInputMode()) {
							gv0.a((gv0) this.target, false);
						}
					}
				}
				return;
			}
			case 9: {
				hf1 grantView = (hf1) this.target;
				grantView.b.post(new vg0(grantView, 15));
				return;
			}
			default: {
				r_2.m(ctxt, "ctxt");
				r_2.m(intent, "intent");
				// A missing extra yields -1, and only positive ids are forwarded.
				long downloadId = intent.getLongExtra("extra_download_id", -1L);
				if (downloadId > 0) {
					((DownloadCompletionWatcher) this.target).pendingDownloads.onDownloadComplete(downloadId);
				}
			}
		}
	}

	/**
	 * The middle argument is not stored.
	 */
	public DispatchReceiver(Object target, Object ignored, int kind) {
		super();
		this.kind = kind;
		this.target = target;
	}
}
