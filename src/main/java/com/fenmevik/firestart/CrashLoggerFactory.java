/*
 * Writes each ACRA crash report to its own file and to the debug log. AutoService registers the
 * factory as a ReportSenderFactory service, and ACRA asks enabled, which always returns true. It
 * then calls create, which returns a new CrashLogSender; that sender's two-argument send flattens
 * the report's values into text and writes them out.
 */
package com.fenmevik.firestart;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import util.StorageUtils;
import com.google.auto.service.AutoService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.acra.config.CoreConfiguration;
import org.acra.data.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.acra.sender.ReportSenderFactory;

@AutoService(ReportSenderFactory.class)
public class CrashLoggerFactory implements org.acra.sender.ReportSenderFactory {
    @Override
    public boolean enabled(CoreConfiguration config) {
        return true;
    }

    @Override
    public ReportSender create(Context context, CoreConfiguration config) {
        return new CrashLogSender();
    }

    public static class CrashLogSender implements ReportSender {
        @Override
        public void send(Context context, CrashReportData crashReportData) {
            try {
                // The directory string is joined straight to the millisecond timestamp with no
                // separator added, so a directory of "d/" at time 12345 gives "d/12345.crash".
                File logFile = new File(StorageUtils.getDirectory(context) + (System.currentTimeMillis()) + ".crash");
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, Object> keyValuePair : crashReportData.toMap().entrySet()) {
                    // Only values are written, one per CRLF-ended line, and keys are dropped. A
                    // null value throws here and lands in the catch below.
                    builder.append(keyValuePair.getValue().toString());
                    builder.append("\r\n");
                }
                String errorMsg = builder.toString();
                Log.d(CrashLoggerFactory.class.getName(), errorMsg);
                try (FileOutputStream fOut = new FileOutputStream(logFile)) {
                    fOut.write(errorMsg.getBytes());
                }
            } catch (Exception e) {
                // Every failure is only logged, so this send never throws back to ACRA.
                Log.d(CrashLogSender.class.getName(), "--- Error", e);
            }
        }

        @Override
        public boolean requiresForeground() {
            return ReportSender.super.requiresForeground();
        }

        @Override
        public void send(Context context, CrashReportData config, Bundle extras) throws ReportSenderException {
            ReportSender.super.send(context, config, extras);
        }
    }
}
