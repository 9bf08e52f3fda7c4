/*
 * Checks the protobuf wire behaviour of StoreAndHashResponse. Each option (hash, url, problem)
 * encodes and parses back equal. When encodings are concatenated, the later option is kept.
 * Unknown fields are kept and written back byte for byte, and the serialized size is the same when
 * it is read twice.
 */
package iog.psg.service.storeandhash.storeandhash_service

import java.io.ByteArrayOutputStream

import com.google.protobuf.CodedOutputStream
import org.junit.jupiter.api.Assertions.{assertArrayEquals, assertEquals, assertTrue}
import org.junit.jupiter.api.Test
import sss.openstar.ui.rpc.errors.AppError

/**
 * The wire rules every upload's answer rests on, as StoreAndHashResponse.scala states them.
 */
class StoreAndHashResponseTest {
  /**
   * One value per option, reused by the round-trip and concatenation tests.
   */
  private val hash = StoreAndHashResponse().withHash(Hash("ab12"))
  private val url = StoreAndHashResponse().withUrl("file:/tmp/a")
  private val problem = StoreAndHashResponse().withProblem(AppError("no path"))

  @Test
  def eachOptionSurvivesARoundTrip(): Unit =
    for (response <- Seq(hash, url, problem))
      assertEquals(response, StoreAndHashResponse.parseFrom(response.toByteArray))

  @Test
  def theLastOptionOnTheWireWins(): Unit = {
    // Parsing concatenated encodings merges them, and the option read last replaces the earlier
    // one, whichever of them it is.
    assertEquals(problem, StoreAndHashResponse.parseFrom(url.toByteArray ++ problem.toByteArray))
    assertEquals(url, StoreAndHashResponse.parseFrom(hash.toByteArray ++ url.toByteArray))
  }

  @Test
  def unknownFieldsSurviveARoundTrip(): Unit = {
    val bytes = new ByteArrayOutputStream()
    val output = CodedOutputStream.newInstance(bytes)
    // Field 9 is not part of the message, so it must land in unknownFields, and the whole
    // encoding, field 2 included, must come back unchanged.
    output.writeString(2, "u")
    output.writeInt32(9, 42)
    output.flush()
    val parsed = StoreAndHashResponse.parseFrom(bytes.toByteArray)
    assertTrue(parsed.unknownFields.getField(9).isDefined)
    assertArrayEquals(bytes.toByteArray, parsed.toByteArray)
  }

  @Test
  def serializedSizeIsStableWhenAskedAgain(): Unit = {
    val response = StoreAndHashResponse().withUrl("ab")
    // The 4 bytes are one tag byte, one length byte and the two bytes of "ab".
    assertEquals(4, response.serializedSize)
    assertEquals(4, response.serializedSize)
  }
}
