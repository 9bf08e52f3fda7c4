/*
 * Client for a gRPC store-and-hash service that uploads data either to an AWS bucket over HTTP or
 * to an IPFS node. Each constructor fixes one stub and one credentials message holding the API
 * token and client id, and every upload reuses both. An upload opens a client-streaming call,
 * sends a details message and then one chunk with all the data, and completes the stream.
 * Responses arrive asynchronously on the caller's observer, so the upload methods return before
 * any result. Shutdown closes the stub's channel, so it belongs after the last upload, because
 * calls started on a shut-down channel fail.
 */
package iog.psg.service.storeandhash.client;

import com.google.protobuf.ByteString;

import io.grpc.CallOptions;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.stub.StreamObserver;

import iog.psg.service.common.common.CredentialsMessage;
import iog.psg.service.storeandhash.storeandhash_service.AwsCredentials;
import iog.psg.service.storeandhash.storeandhash_service.Chunk;
import iog.psg.service.storeandhash.storeandhash_service.IpfsAddress;
import iog.psg.service.storeandhash.storeandhash_service.IpfsUploadDetails;
import iog.psg.service.storeandhash.storeandhash_service.StoreAndHashIpfsRequest;
import iog.psg.service.storeandhash.storeandhash_service.StoreAndHashRequest;
import iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse;
import iog.psg.service.storeandhash.storeandhash_service.StoreAndHashServiceGrpc;
import iog.psg.service.storeandhash.storeandhash_service.UploadDetails;

import java.util.ArrayList;
import java.util.List;

public class StoreAndHash {
    /**
     * Built once per client and embedded in the details message of both upload kinds.
     */
    private final CredentialsMessage cred;
    /**
     * Async stub; every call runs on its channel, which shutdown closes.
     */
    private final StoreAndHashServiceGrpc.StoreAndHashServiceStub stub;

    /**
     * Uses the given channel with the stub's default call options.
     */
    public StoreAndHash(String apiToken, String clientId, ManagedChannel channel) {
        this.stub = StoreAndHashServiceGrpc.stub(channel);
        this.cred = CredentialsMessage.defaultInstance().withApiToken(apiToken).withClientId(clientId);
    }

    public StoreAndHash(String apiToken, String clientId, ManagedChannel channel, CallOptions options) {
        // The options, such as a deadline, apply to every call made through this stub.
        this.stub = new StoreAndHashServiceGrpc.StoreAndHashServiceStub(channel, options);
        this.cred = CredentialsMessage.defaultInstance().withApiToken(apiToken).withClientId(clientId);
    }

    /**
     * Builds its own TLS channel for host and port; shutdown releases it.
     */
    public StoreAndHash(String apiToken, String clientId, String host, int port) {
        this.stub = StoreAndHashServiceGrpc.stub(ManagedChannelBuilder.forAddress(host, port).useTransportSecurity().build());
        this.cred = CredentialsMessage.defaultInstance().withApiToken(apiToken).withClientId(clientId);
    }

    /**
     * Shuts down the channel this client runs on, whether it was supplied or built for host and
     * port; calls started before keep running to their end.
     */
    public void shutdown() {
        ((ManagedChannel) stub.getChannel()).shutdown();
    }

    /**
     * Uploads data to the bucket and path named in conf; the whole array goes into a single chunk,
     * so a large payload becomes one large message.
     */
    public void storeAndHashHttp(String path, byte[] data, AwsConf conf, StreamObserver<StoreAndHashResponse> responseObserver) {
        List<StoreAndHashRequest> requests = new ArrayList<>();
        // The details message is added first, ahead of the chunk, and carries the credentials, the
        // AWS settings and the target path.
        requests.add(StoreAndHashRequest.defaultInstance().withDetails(
                UploadDetails.defaultInstance()
                        .withCredentials(cred)
                        .withAws(AwsCredentials.defaultInstance()
                                .withKeyId(conf.getAwsKey())
                                .withKeySecret(conf.getAwsSecret())
                                .withBucket(conf.getAwsBucket())
                                .withRegion(conf.getAwsRegion()))
                        .withPath(path)
        ));
        // ByteString.copyFrom copies the array, so changing data after this line does not alter
        // what is sent.
        requests.add(StoreAndHashRequest.defaultInstance().withChunk(Chunk.defaultInstance().withPart(ByteString.copyFrom(data))));

        // Calling the stub starts the RPC; the result and any server error reach responseObserver,
        // not this method.
        StreamObserver<StoreAndHashRequest> requestObserver = stub.storeAndHashHttp(responseObserver);
        try {
            for (StoreAndHashRequest request : requests) {
                requestObserver.onNext(request);
            }
        } catch (RuntimeException e) {
            // Cancel RPC
            requestObserver.onError(e);
            // Returning here skips onCompleted, which must not follow onError on the same stream.
            return;
        }
        // Mark the end of requests
        requestObserver.onCompleted();
    }

    /**
     * Follows the same streaming sequence as storeAndHashHttp, but host and port name the IPFS
     * node and travel inside the details message; they do not change which server this client
     * connects to.
     */
    public void storeAndHashIpfs(String host, int port, String data, StreamObserver<StoreAndHashResponse> responseObserver) {
        List<StoreAndHashIpfsRequest> requests = new ArrayList<>();
        requests.add(StoreAndHashIpfsRequest.defaultInstance().withDetails(
                IpfsUploadDetails.defaultInstance()
                        .withCredentials(cred)
                        .withIpfsAddress(
                                IpfsAddress.defaultInstance().withHost(host).withPort(port)
                        )
        ));
        // The text is encoded as UTF-8, so "é" becomes two bytes in the chunk.
        requests.add(StoreAndHashIpfsRequest.defaultInstance().withChunk(Chunk.defaultInstance().withPart(ByteString.copyFromUtf8(data))));

        // Starts a separate RPC method; the outcome reaches responseObserver asynchronously.
        StreamObserver<StoreAndHashIpfsRequest> requestObserver = stub.storeAndHashIpfs(responseObserver);
        try {
            for (StoreAndHashIpfsRequest request : requests) {
                requestObserver.onNext(request);
            }
        } catch (RuntimeException e) {
            // Cancel RPC
            requestObserver.onError(e);
            return;
        }
        // Mark the end of requests
        requestObserver.onCompleted();
    }
}
