/*
 * Static helpers that each apply one setting to an android.net.http builder by passing their
 * arguments straight to the builder method of the same name. Nothing is stored between calls, so
 * the allowed order of calls is whatever the builder itself allows before it builds.
 */
package unnamed;

import android.net.http.BidirectionalStream;
import android.net.http.UploadDataProvider;
import android.net.http.UrlRequest;

import java.util.concurrent.Executor;

public abstract class BidirectionalStreamBuilders
{
   public static void setTrafficStatsUid(BidirectionalStream.Builder builder, int trafficStatsUid)
   {
      builder.setTrafficStatsUid(trafficStatsUid);
   }

   public static void setPriority(BidirectionalStream.Builder builder, int priority)
   {
      builder.setPriority(priority);
   }

   public static void setHttpMethod(BidirectionalStream.Builder builder, String method)
   {
      builder.setHttpMethod(method);
   }

   public static void addHeader(BidirectionalStream.Builder builder, String key, String value)
   {
      builder.addHeader(key, value);
   }

   /**
    * With true, the builder holds back the request headers until the first flush instead of
    * sending them as soon as the stream starts.
    */
   public static void setDelayRequestHeadersUntilFirstFlushEnabled(BidirectionalStream.Builder builder, boolean delayRequestHeadersUntilFirstFlush)
   {
      builder.setDelayRequestHeadersUntilFirstFlushEnabled(delayRequestHeadersUntilFirstFlush);
   }

   /**
    * Unlike the other helpers, this one takes a UrlRequest.Builder rather than a
    * BidirectionalStream.Builder; the executor is handed on together with the provider.
    */
   public static void setUploadDataProvider(UrlRequest.Builder builder, UploadDataProvider provider, Executor executor)
   {
      builder.setUploadDataProvider(provider, executor);
   }

   public static void setTrafficStatsTag(BidirectionalStream.Builder builder, int trafficStatsTag)
   {
      builder.setTrafficStatsTag(trafficStatsTag);
   }
}
