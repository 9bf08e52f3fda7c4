package iog.psg.service.storeandhash.client

import java.nio.file.{Files, Path}
import java.security.MessageDigest
import java.util.concurrent.{CompletableFuture, ExecutionException, TimeUnit}

import io.grpc.stub.StreamObserver
import io.grpc.ForwardingClientCall.SimpleForwardingClientCall
import io.grpc.{CallOptions, Channel, ClientCall, ClientInterceptor, ManagedChannel, ManagedChannelBuilder, MethodDescriptor, Server, Status}
import iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse
import iog.psg.service.storeandhash.stub.StoreAndHashStubServer
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.{AfterEach, BeforeEach}

import scala.collection.mutable.ListBuffer

/**
 * Starts the service stand-in on a free port with a temporary store for each test, and makes this
 * JVM trust its certificate.
 */
abstract class StubFixture {
  protected var store: Path = _
  protected var server: Server = _
  private val channels = ListBuffer[ManagedChannel]()
  protected val aws = new AwsConf("key", "secret", "bucket", "eu-west-1")

  @BeforeEach
  def startStub(): Unit = {
    store = Files.createTempDirectory("store-and-hash")
    server = StoreAndHashStubServer.start(0, store)
    System.setProperty("javax.net.ssl.trustStore", StoreAndHashStubServer.keystore(store).toString)
    System.setProperty("javax.net.ssl.trustStorePassword", StoreAndHashStubServer.KeystorePassword)
  }

  @AfterEach
  def stopStub(): Unit = {
    channels.foreach(_.shutdownNow())
    server.shutdownNow()
  }

  /** A TLS channel to the stand-in, shut down after the test. */
  protected def channel(interceptors: ClientInterceptor*): ManagedChannel = {
    val channel = ManagedChannelBuilder.forAddress("localhost", server.getPort).useTransportSecurity()
      .intercept(interceptors: _*).build()
    channels += channel
    channel
  }

  /** A channel on which sending any request message throws failure. */
  protected def channelFailingToSend(failure: RuntimeException): ManagedChannel = channel(new ClientInterceptor {
    override def interceptCall[Q, R](method: MethodDescriptor[Q, R], options: CallOptions, next: Channel): ClientCall[Q, R] =
      new SimpleForwardingClientCall[Q, R](next.newCall(method, options)) {
        override def sendMessage(message: Q): Unit = throw failure
      }
  })

  protected def sha256(data: Array[Byte]): String =
    MessageDigest.getInstance("SHA-256").digest(data).map("%02x".format(_)).mkString
}

/** Collects the answers of one call until it completes or fails. */
class Answers extends StreamObserver[StoreAndHashResponse] {
  private val received = ListBuffer[StoreAndHashResponse]()
  private val done = new CompletableFuture[Seq[StoreAndHashResponse]]()

  override def onNext(response: StoreAndHashResponse): Unit = synchronized(received += response)
  override def onError(t: Throwable): Unit = done.completeExceptionally(t)
  override def onCompleted(): Unit = synchronized(done.complete(received.toList))

  def get(): Seq[StoreAndHashResponse] = done.get(10, TimeUnit.SECONDS)

  /** The status the call failed with; fails the test if it completed. */
  def failure(): Status = Status.fromThrowable(assertThrows(classOf[ExecutionException], () => get()).getCause)
}
