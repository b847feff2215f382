package de.garbelio.trackmytime.util;

import android.content.Context;
import android.util.Log;

import com.google.auto.service.AutoService;

import de.garbelio.trackmytime.util.CrashReportUploader;

import org.acra.config.CoreConfiguration;
import org.acra.data.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.acra.sender.ReportSenderFactory;

/**
 * AutoService registers this factory, so ACRA can find it through ServiceLoader. Because enabled
 * always returns true, this sender is always active.
 */
@AutoService(ReportSenderFactory.class)
public class CrashUploadFactory implements ReportSenderFactory
{

	@Override
	public ReportSender create(Context context, CoreConfiguration config)
	{
		return new CrashReportSender();
	}

	@Override
	public boolean enabled(CoreConfiguration config)
	{
		return true;
	}

	static class CrashReportSender implements ReportSender
	{

		@Override
		public void send(Context context, CrashReportData crashReportData) throws ReportSenderException
		{
			// Any exception from creating the uploader or from uploading is logged at debug level
			// and reported to ACRA as a ReportSenderException, so the report is kept for a later send.
			try
			{
				CrashReportUploader reportUploader = new CrashReportUploader(context);
				reportUploader.upload(crashReportData.toJSON());
			}
			catch (Exception e)
			{
				Log.d(CrashReportSender.class.getName(), "--- Error", e);
				throw new ReportSenderException("Crash report upload failed", e);
			}
		}
	}
}
