/*
 * Plays several unrelated roles through one untyped target field, and each method assumes a
 * different runtime type for it: breadcrumb sink for analytics events, JSON writer over an encoder
 * config, result forwarder into a ResultSource, class-based caster, and builder for a Logger's
 * listeners and interceptors. The constructor chooses the target, and mode selects small
 * variations. Callers must pair each method with a target of the matching type, or the cast throws
 * ClassCastException. Analytics events become JSON breadcrumbs, stamped relative to the reporter's
 * start time and handed to the controller's worker.
 */
package crashlytics;

import android.os.Bundle;
import android.util.Log;

import app.html.HtmlTag;

import breadcrumbs.BreadcrumbSource;

import connection.ConnectionStore;

import core.BreadcrumbSink;
import core.CrashReporter;
import core.LogWriteTask;
import core.ReportController;

import json.DataSource;
import json.encoding.EncoderConfig;
import json.encoding.JsonDataEncoderContext;

import listeners.LogListener;

import logging.Logger;

import mapping.Mapper;

import scheduling.TaskScheduler;

import tasks.AsyncResult;
import tasks.ResultContinuation;
import tasks.ResultSource;
import tasks.SourceHolder;
import tasks.SuccessHandler;

import taskutil.AsyncResults;

import java.io.IOException;
import java.io.Writer;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Breadcrumbs from analytics events are logged in the format:
 *
 * <p>{@code $A$:{"name": "EVENT_NAME", "parameters": {...}}}
 */
public final class LogBuilder
        implements AnalyticsEventListener, BreadcrumbSource, ResultContinuation, SuccessHandler, DataSource, Mapper {
    /**
     * Holds whichever object the active role needs. It is null after the int constructor for modes
     * other than 7 and 9, and registerHandler replaces it.
     */
    public Object target;
    /**
     * Only 7 and 9 change what the int constructor builds, and 1 makes deliverResult ignore
     * results.
     */
    public int mode;

    public LogBuilder(ConnectionStore target) {
        this.mode = 9;
        this.target = target;
    }

    public LogBuilder() {
        this(new ConnectionStore(TaskScheduler.DEFAULT));
    }

    public LogBuilder(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    /**
     * Mode 7 builds a fresh Logger and mode 9 a ConnectionStore on the default scheduler. Any
     * other mode, e.g. 3, leaves target null until registerHandler sets it.
     */
    public LogBuilder(int mode) {
        this.mode = mode;
        if (mode != 7) {
            if (mode != 9) {
                return;
            }
            // same state as the no-argument constructor
            this.target = new ConnectionStore(TaskScheduler.DEFAULT);
            return;
        }
        this.target = new Logger();
    }

    /**
     * Requires a Logger target, so the builder must come from mode 7 or from the two-argument
     * constructor given a Logger. It returns the same builder for chaining.
     */
    public static LogBuilder addListener(LogBuilder logBuilder, LogListener listener) {
        ((Logger) logBuilder.target).listeners.add(listener);
        return logBuilder;
    }

    public final LogBuilder addHandler(HtmlTag htmlTag) {
        // Kind 1 tags are appended to the end of the interceptor list. Any other kind is inserted
        // at the front, so the most recent such tag sits ahead of earlier ones.
        if (htmlTag.kind == 1) {
            ((Logger) this.target).interceptors.add(htmlTag);
            Objects.requireNonNull((Logger) this.target);
        } else {
            ((Logger) this.target).interceptors.add(0, htmlTag);
            Objects.requireNonNull((Logger) this.target);
        }
        return this;
    }

    @Override
    public final void onAnalyticsEvent(String name, Bundle event) {
        BreadcrumbSink state = (BreadcrumbSink) target;
        // Without a registered sink, the event is dropped silently.
        if (state != null) {
            try {
                // For example, name "purchase" with a bundle holding value=3 gives
                // $A$:{"name":"purchase","parameters":{"value":3}}.
                String record = "$A$:" + eventToJson(name, event);
                CrashReporter analytics = state.owner;
                Objects.requireNonNull(analytics);
                // The timestamp is milliseconds since the reporter's startTime, not wall-clock
                // time.
                long timestamp = System.currentTimeMillis() - analytics.startTime;
                ReportController logger = analytics.controller;
                // The write is queued on the controller's worker instead of being performed on the
                // thread that delivered the event.
                logger.worker.submit(new LogWriteTask(logger, timestamp, record));
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Copies each bundle entry as-is into a parameters object. A value JSONObject rejects, such as
     * a non-finite double, raises JSONException, which onAnalyticsEvent turns into a warning.
     */
    public static String eventToJson(String eventName, Bundle event) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();
        for (String k : event.keySet()) {
            params.put(k, event.get(k));
        }
        json.put("name", eventName);
        json.put("parameters", params);
        return json.toString();
    }

    @Override
    public final void registerHandler(BreadcrumbSink logger) {
        this.target = logger;
    }

    /**
     * The target must be an EncoderConfig. The writer is flushed but not closed, so the caller
     * keeps ownership of it.
     */
    public final void writeJson(Object obj, Writer writer) throws IOException {
        EncoderConfig config = (EncoderConfig) this.target;
        JsonDataEncoderContext encoder =
                new JsonDataEncoderContext(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNulls);

        encoder.encodeValue(obj);
        encoder.checkOpen();
        encoder.writer.flush();
    }

    /**
     * In any mode but 1, passes a success value, or else the failure's exception, into the source
     * held by the SourceHolder target.
     */
    public final void deliverResult(AsyncResult result) {
        switch (mode) {
            case 1:
                break;
            default:
                if (result.isSuccessful()) {
                    ((ResultSource) ((SourceHolder) this.target).source).setResult(result.getResult());
                    break;
                } else {
                    ((ResultSource) ((SourceHolder) this.target).source).setException(result.getException());
                    break;
                }
        }
    }

    @Override
    public final Object apply(Object obj) {
        // The target must be a Class. An object that is not an instance of it throws
        // ClassCastException, while null passes through as null.
        return ((Class) this.target).cast(obj);
    }

    @Override
    public final Object then(AsyncResult result) {
        // Both branches forward the result and return null, so mode matters here only through
        // deliverResult.
        switch (mode) {
            case 1:
                deliverResult(result);
                return null;
            default:
                deliverResult(result);
                return null;
        }
    }

    @Override
    public final AsyncResult onSuccess(Object obj) {
        // The incoming value is only cast to Void. The returned result always holds Boolean.TRUE.
        Void ignored = (Void) obj;
        return AsyncResults.forValue(Boolean.TRUE);
    }
}
