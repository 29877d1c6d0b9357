/*
 * Static one-line forwarders to the platform android.net.http builders: each method either
 * constructs a new builder or calls exactly one method on the builder it is given, with its
 * arguments unchanged. The setters return void even though the platform methods return the
 * builder, so callers keep using the builder they passed in instead of chaining. These types exist
 * only on Android releases that ship HttpEngine, so callers must check the API level before
 * calling any method here.
 */
package unnamed;

import android.net.Network;
import android.net.http.ConnectionMigrationOptions;
import android.net.http.DnsOptions;
import android.net.http.HttpEngine;
import android.net.http.QuicOptions;
import android.net.http.UrlRequest;

import java.time.Duration;
import java.time.Instant;
import java.util.Set;

public abstract class NetworkOptionSetters
{
    public static void addHeader(final UrlRequest.Builder builder, final String s, final String s2) {
        builder.addHeader(s, s2);
    }
    
    /**
     * Pins the key hashes in set for host s; b says whether subdomains are covered, and instant is
     * when the pins stop being enforced.
     */
    public static void addPublicKeyPins(final HttpEngine.Builder builder, final String s, final Set set, final boolean b, final Instant instant) {
        builder.addPublicKeyPins(s, set, b, instant);
    }
    
    public static void bindToNetwork(final UrlRequest.Builder builder, final Network network) {
        builder.bindToNetwork(network);
    }
    
    /**
     * Each of the four factory methods returns a new, empty builder on every call; nothing is
     * cached or shared between callers.
     */
    public static ConnectionMigrationOptions.Builder newConnectionMigrationOptionsBuilder() {
        return new ConnectionMigrationOptions.Builder();
    }
    
    public static DnsOptions.Builder newDnsOptionsBuilder() {
        return new DnsOptions.Builder();
    }
    
    public static QuicOptions.Builder newQuicOptionsBuilder() {
        return new QuicOptions.Builder();
    }
    
    public static DnsOptions.StaleDnsOptions.Builder newStaleDnsOptionsBuilder() {
        return new DnsOptions.StaleDnsOptions.Builder();
    }
    
    public static void setCacheDisabled(final UrlRequest.Builder builder, final boolean b) {
        builder.setCacheDisabled(b);
    }
    
    public static void setConnectionMigrationOptions(final HttpEngine.Builder builder, final ConnectionMigrationOptions connectionMigrationOptions) {
        builder.setConnectionMigrationOptions(connectionMigrationOptions);
    }
    
    /**
     * Allowing a direct executor lets callbacks run on the network thread, so callbacks given such
     * an executor must not block.
     */
    public static void setDirectExecutorAllowed(final UrlRequest.Builder builder, final boolean b) {
        builder.setDirectExecutorAllowed(b);
    }
    
    public static void setDnsOptions(final HttpEngine.Builder builder, final DnsOptions dnsOptions) {
        builder.setDnsOptions(dnsOptions);
    }
    
    public static void setEnablePublicKeyPinningBypassForLocalTrustAnchors(final HttpEngine.Builder builder, final boolean b) {
        builder.setEnablePublicKeyPinningBypassForLocalTrustAnchors(b);
    }
    
    public static void setFreshLookupTimeout(final DnsOptions.StaleDnsOptions.Builder builder, final Duration duration) {
        builder.setFreshLookupTimeout(duration);
    }
    
    /**
     * Here, as in setPersistHostCache and setUseStaleOnNameNotResolved, n is a platform enabled or
     * disabled option constant rather than a boolean, and it is passed through unchecked.
     */
    public static void setAllowNonDefaultNetworkUsage(final ConnectionMigrationOptions.Builder builder, final int n) {
        builder.setAllowNonDefaultNetworkUsage(n);
    }
    
    /**
     * n is the platform cache mode constant and n2 the maximum cache size in bytes; disk modes
     * rely on the directory given to setStoragePath.
     */
    public static void setEnableHttpCache(final HttpEngine.Builder builder, final int n, final long n2) {
        builder.setEnableHttpCache(n, n2);
    }
    
    public static void setHttpMethod(final UrlRequest.Builder builder, final String s) {
        builder.setHttpMethod(s);
    }
    
    public static void setMaxExpiredDelay(final DnsOptions.StaleDnsOptions.Builder builder, final Duration duration) {
        builder.setMaxExpiredDelay(duration);
    }
    
    public static void setPersistHostCache(final DnsOptions.Builder builder, final int n) {
        builder.setPersistHostCache(n);
    }
    
    public static void setPersistHostCachePeriod(final DnsOptions.Builder builder, final Duration duration) {
        builder.setPersistHostCachePeriod(duration);
    }
    
    /**
     * n is one of the platform request priority constants and is not range-checked here.
     */
    public static void setPriority(final UrlRequest.Builder builder, final int n) {
        builder.setPriority(n);
    }
    
    public static void setQuicOptions(final HttpEngine.Builder builder, final QuicOptions quicOptions) {
        builder.setQuicOptions(quicOptions);
    }
    
    public static void setStoragePath(final HttpEngine.Builder builder, final String s) {
        builder.setStoragePath(s);
    }
    
    /**
     * Tags the request's socket traffic so it can be counted per tag in network statistics.
     */
    public static void setTrafficStatsTag(final UrlRequest.Builder builder, final int n) {
        builder.setTrafficStatsTag(n);
    }
    
    public static void setUseStaleOnNameNotResolved(final DnsOptions.StaleDnsOptions.Builder builder, final int n) {
        builder.setUseStaleOnNameNotResolved(n);
    }
    
    public static void setUserAgent(final HttpEngine.Builder builder, final String s) {
        builder.setUserAgent(s);
    }
}
