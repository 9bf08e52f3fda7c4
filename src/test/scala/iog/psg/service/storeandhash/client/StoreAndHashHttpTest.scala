/*
 * Runs the HTTP/S3 upload against the stub server, reached by host and port or by a fixture
 * channel. The tests check the stored file and its hash, a problem answer for an empty path,
 * cancellation when sending fails, and that shutdown closes the channel the builder opened.
 */
package iog.psg.service.storeandhash.client

import java.net.URI
import java.nio.file.{Files, Paths}

import io.grpc.Status
import org.junit.jupiter.api.Assertions.{assertArrayEquals, assertEquals, assertSame, assertTrue}
import org.junit.jupiter.api.Test

class StoreAndHashHttpTest extends StubFixture {
  /**
   * The stub starts on a free port, so the port is read from server in each test.
   */
  private def client() = StoreAndHashBuilder.create("token", "client").withHost("localhost").withPort(server.getPort).build()

  @Test
  def uploadAnswersTheStoredFileAndTheHashOfItsBytes(): Unit = {
    // Zero and -1 (0xff) are included to show the bytes pass through unchanged, not as text.
    val data = Array[Byte](0, 1, 2, -1, 'a')
    val answers = new Answers
    client().storeAndHashHttp("dir/data.bin", data, aws, answers)
    // The stub sends exactly two answers, the url then the hash; any other count fails this match.
    val Seq(url, hash) = answers.get()
    // The stub writes to store/bucket/path and answers with a file: URI, so the stored bytes can
    // be read back directly.
    assertArrayEquals(data, Files.readAllBytes(Paths.get(new URI(url.getUrl))))
    assertEquals(sha256(data), hash.getHash.hash)
  }

  @Test
  def emptyPathAnswersAProblem(): Unit = {
    val answers = new Answers
    // An empty path is answered with one problem response followed by normal completion, not with
    // a call failure.
    client().storeAndHashHttp("", Array[Byte](1), aws, answers)
    val Seq(answer) = answers.get()
    assertTrue(answer.options.isProblem)
  }

  @Test
  def failureToSendCancelsTheCallWithThatFailure(): Unit = {
    val failure = new IllegalArgumentException("not sent")
    val answers = new Answers
    // The interceptor throws on sendMessage; the call must end CANCELLED with that same exception
    // as its cause.
    new StoreAndHash("token", "client", channelFailingToSend(failure)).storeAndHashHttp("a.txt", Array[Byte](1), aws, answers)
    val status = answers.failure()
    assertEquals(Status.Code.CANCELLED, status.getCode)
    assertSame(failure, status.getCause)
  }

  @Test
  def shutdownReleasesTheChannelTheBuilderOpened(): Unit = {
    val built = client()
    built.shutdown()
    val answers = new Answers
    built.storeAndHashHttp("a.txt", Array[Byte](1), aws, answers)
    val status = answers.failure()
    // gRPC refuses new calls on a channel that has been shut down, with UNAVAILABLE.
    assertEquals(Status.Code.UNAVAILABLE, status.getCode)
  }
}
