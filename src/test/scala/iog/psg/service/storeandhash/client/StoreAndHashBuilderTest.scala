/*
 * Checks how the builder's settings reach the client it builds: a supplied managed channel
 * replaces host and port, call options reach each call, and null arguments are refused with
 * messages naming them. Each call goes to the fixture's stub server, and its outcome is read back
 * through an Answers observer.
 */
package iog.psg.service.storeandhash.client

import java.util.concurrent.TimeUnit

import io.grpc.{CallOptions, Status}
import org.junit.jupiter.api.Assertions.{assertEquals, assertThrows, assertTrue}
import org.junit.jupiter.api.Test

class StoreAndHashBuilderTest extends StubFixture {
  @Test
  def suppliedChannelIsUsedInsteadOfHostAndPort(): Unit = {
    val answers = new Answers
    // Nothing answers at port 1 of an .invalid host, so a hash arriving here shows the call used
    // the supplied channel.
    StoreAndHashBuilder.create("token", "client").withHost("unreachable.invalid").withPort(1)
      .withManagedChannel(channel()).build()
      .storeAndHashHttp("a.txt", Array[Byte](1), aws, answers)
    // The stub answers an HTTP upload with the url first and the hash last.
    assertTrue(answers.get().last.options.isHash)
  }

  @Test
  def callOptionsAreHandedOn(): Unit = {
    val answers = new Answers
    StoreAndHashBuilder.create("token", "client").withManagedChannel(channel())
      .withCallOptions(CallOptions.DEFAULT.withDeadlineAfter(0, TimeUnit.NANOSECONDS)).build()
      .storeAndHashHttp("a.txt", Array[Byte](1), aws, answers)
    assertEquals(Status.Code.DEADLINE_EXCEEDED, answers.failure().getCode)
  }

  @Test
  def nullsAreRefusedWithTheirMessages(): Unit = {
    val builder = StoreAndHashBuilder.create("token", "client")
    // assertThrows returns the thrown exception, so its message can be compared.
    assertEquals("host is 'null'", assertThrows(classOf[NullPointerException], () => builder.withHost(null)).getMessage)
    assertEquals("call options is 'null'", assertThrows(classOf[NullPointerException], () => builder.withCallOptions(null)).getMessage)
    assertEquals("managed channel is 'null'", assertThrows(classOf[NullPointerException], () => builder.withManagedChannel(null)).getMessage)
  }
}
