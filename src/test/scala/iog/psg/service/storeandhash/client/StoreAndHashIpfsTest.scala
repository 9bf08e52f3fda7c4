/*
 * Runs the IPFS upload against the stub, through a client built from host and port and through a
 * supplied channel. The tests check that the text is stored as UTF-8 under its hash, that an empty
 * api token brings a problem answer, and that a send failure cancels the call.
 */
package iog.psg.service.storeandhash.client

import java.nio.charset.StandardCharsets
import java.nio.file.Files

import io.grpc.Status
import org.junit.jupiter.api.Assertions.{assertArrayEquals, assertEquals, assertSame, assertTrue}
import org.junit.jupiter.api.Test

class StoreAndHashIpfsTest extends StubFixture {

  @Test
  def uploadStoresTheTextAsUtf8AndAnswersItsHash(): Unit = {
    // These characters take two or three bytes each in UTF-8, so any other encoding would change
    // the stored bytes and the hash.
    val text = "Grüße, ✓ 東京"
    val bytes = text.getBytes(StandardCharsets.UTF_8)
    val answers = new Answers
    new StoreAndHash("token", "client", "localhost", server.getPort).storeAndHashIpfs("localhost", 5001, text, answers)
    val Seq(hash) = answers.get()
    assertEquals(sha256(bytes), hash.getHash.hash)
    // The stub stores the upload at store/ipfs/<host>_<port>/<hash>, here ipfs/localhost_5001,
    // named by the answered hash.
    assertArrayEquals(bytes, Files.readAllBytes(store.resolve("ipfs/localhost_5001").resolve(hash.getHash.hash)))
  }

  @Test
  def emptyApiTokenAnswersAProblem(): Unit = {
    val answers = new Answers
    // The stub's credentials check needs both the api token and the client id to be non-empty.
    new StoreAndHash("", "client", channel()).storeAndHashIpfs("localhost", 5001, "text", answers)
    val Seq(answer) = answers.get()
    assertTrue(answer.options.isProblem)
  }

  @Test
  def failureToSendCancelsTheCallWithThatFailure(): Unit = {
    val failure = new IllegalArgumentException("not sent")
    val answers = new Answers
    new StoreAndHash("token", "client", channelFailingToSend(failure)).storeAndHashIpfs("localhost", 5001, "text", answers)
    val status = answers.failure()
    assertEquals(Status.Code.CANCELLED, status.getCode)
    assertSame(failure, status.getCause)
  }
}
