/*
 * Maps each ResponseInfo input to a new zzas created with the stored context, filled with the
 * record's name and payload string, adConfig.x and the settings identifier.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzas;
import com.google.android.gms.internal.ads.zzcfo;

public final class StatsRecordMapper implements ValueMapper {

    public final Context context;
    public final zzcfo adConfig;
    public final RequestSettings settings;

    @Override
    public final Object apply(Object input) {
        Context context = this.context;
        zzcfo adConfig = this.adConfig;
        RequestSettings settings = this.settings;
        // A non-ResponseInfo input fails with ClassCastException, and a null payload fails with
        // NullPointerException at toString.
        ResponseInfo record = (ResponseInfo) input;
        zzas stats = new zzas(context);
        stats.zzp(record.name);
        stats.zzq(record.payload.toString());
        stats.zzo(adConfig.x);
        stats.zzn(settings.identifier);
        return stats;
    }

    public StatsRecordMapper(Context context, zzcfo adConfig, RequestSettings settings) {
        this.context = context;
        this.adConfig = adConfig;
        this.settings = settings;
    }
}
