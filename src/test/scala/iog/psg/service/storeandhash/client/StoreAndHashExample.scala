/*
 * Reads one file and starts both uploads at once, each reporting to its own printing observer. A
 * shared latch holds main until both calls have ended, by completion or by failure. Only then is
 * the client shut down.
 */
package iog.psg.service.storeandhash.client

import java.nio.charset.StandardCharsets
import java.nio.file.{Files, Paths}
import java.util.concurrent.CountDownLatch

import io.grpc.stub.StreamObserver
import iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse

/**
 * Uploads a file's bytes over the HTTP/S3 call and its text over the IPFS call, and prints every
 * answer. Arguments: host, port and file.
 */
object StoreAndHashExample {
  def main(args: Array[String]): Unit = {
    // This pattern throws a MatchError unless exactly three arguments are given.
    val Array(host, port, fileName) = args
    val file = Paths.get(fileName)
    val bytes = Files.readAllBytes(file)
    val client = StoreAndHashBuilder.create("example-api-key", "example-client").withHost(host).withPort(port.toInt).build()
    // The count is two, one per call: onCompleted or onError counts down once for each call, and
    // onNext never counts down.
    val done = new CountDownLatch(2)

    def printer(call: String): StreamObserver[StoreAndHashResponse] = new StreamObserver[StoreAndHashResponse] {
      override def onNext(response: StoreAndHashResponse): Unit = println(s"$call: ${response.toProtoString}")
      override def onError(t: Throwable): Unit = { println(s"$call failed: $t"); done.countDown() }
      override def onCompleted(): Unit = { println(s"$call completed"); done.countDown() }
    }

    val aws = new AwsConf("placeholder-key", "placeholder-secret", "example-bucket", "eu-west-1")
    client.storeAndHashHttp(file.getFileName.toString, bytes, aws, printer("http"))
    // The IPFS call takes text, so the bytes are decoded as UTF-8, and byte sequences that are not
    // valid UTF-8 become replacement characters.
    client.storeAndHashIpfs("localhost", 5001, new String(bytes, StandardCharsets.UTF_8), printer("ipfs"))
    done.await()
    // Shutting down only after await means neither call is cut off.
    client.shutdown()
  }
}
