/*
 * Collects settings for a StoreAndHash client and builds it on either a caller-supplied channel or
 * a new TLS channel to host and port. The API key and client id are fixed at create. The
 * with-methods may be chained in any order before build, since each returns the builder itself.
 * Null arguments are rejected at once, except for the port, which is stored unchecked.
 */
package iog.psg.service.storeandhash.client;

import io.grpc.CallOptions;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import java.util.Objects;

public class StoreAndHashBuilder {
    private final String apiKey;
    private final String clientId;
    /**
     * Default target, used only when no channel is supplied.
     */
    private String host = "store-hash.example";
    private int port = 443;
    /**
     * Stays null unless supplied; when set, build ignores host and port.
     */
    private ManagedChannel channel;
    private CallOptions options = CallOptions.DEFAULT;


    private StoreAndHashBuilder(String apiKey, String clientId) {
        this.apiKey = apiKey;
        this.clientId = clientId;
    }

    public static StoreAndHashBuilder create(String apiKey, String clientId) {
        return new StoreAndHashBuilder(apiKey, clientId);
    }

    public StoreAndHashBuilder withHost(String host) {
        Objects.requireNonNull(host, "host is 'null'");
        this.host = host;
        return this;
    }

    /**
     * The value is stored without any range check.
     */
    public StoreAndHashBuilder withPort(int port) {
        this.port = port;
        return this;
    }

    public StoreAndHashBuilder withCallOptions(CallOptions options) {
        Objects.requireNonNull(options, "call options is 'null'");
        this.options = options;
        return this;
    }

    public StoreAndHashBuilder withManagedChannel(ManagedChannel channel) {
        Objects.requireNonNull(channel, "managed channel is 'null'");
        this.channel = channel;
        return this;
    }

    private ManagedChannel getManagedChannel() {
        // Reads the field once, so a supplied channel is reused as is rather than rebuilt.
        ManagedChannel localChannel = this.channel;
        if (localChannel == null) {
            localChannel = ManagedChannelBuilder.forAddress(this.host, this.port).useTransportSecurity().build();
        }
        return localChannel;
    }

    /**
     * Each call without a supplied channel opens a new TLS channel, so repeated builds do not
     * share connections; StoreAndHash.shutdown releases it.
     */
    public StoreAndHash build() {
        ManagedChannel channel = getManagedChannel();
        return new StoreAndHash(apiKey, clientId, channel, options);
    }

}
