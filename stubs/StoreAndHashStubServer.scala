/**
 * Stand-in for the remote store-and-hash service and its S3 and IPFS back ends, which stores to a
 * local folder: it serves the generated StoreAndHashService over TLS with a self-signed
 * certificate for localhost, writes each upload under its store folder and answers with the
 * file's url and the bytes' SHA-256. It is compiled for the tests and the README's commands only.
 */
package iog.psg.service.storeandhash.stub

import java.io.ByteArrayOutputStream
import java.nio.file.{Files, Path, Paths}
import java.security.{KeyStore, MessageDigest}

import io.grpc.stub.StreamObserver
import io.grpc.{Grpc, Server, TlsServerCredentials}
import iog.psg.service.common.common.CredentialsMessage
import iog.psg.service.storeandhash.storeandhash_service._
import javax.net.ssl.KeyManagerFactory
import sss.openstar.ui.rpc.errors.AppError

import scala.concurrent.ExecutionContext
import scala.sys.process._

class StoreAndHashStubServer(store: Path) extends StoreAndHashServiceGrpc.StoreAndHashService {

  override def storeAndHashHttp(responses: StreamObserver[StoreAndHashResponse]): StreamObserver[StoreAndHashRequest] =
    upload[StoreAndHashRequest, UploadDetails](responses, _.options.details, _.options.chunk)(details =>
      credentialsProblem(details.credentials).orElse(
        Option.when(details.getAws.bucket.isEmpty || details.path.isEmpty)("the bucket and path must not be empty"))
    ) { (details, data) =>
      val file = write(store.resolve(details.getAws.bucket).resolve(details.path), data)
      Seq(StoreAndHashResponse().withUrl(file.toUri.toString), StoreAndHashResponse().withHash(Hash(sha256(data))))
    }

  override def storeAndHashIpfs(responses: StreamObserver[StoreAndHashResponse]): StreamObserver[StoreAndHashIpfsRequest] =
    upload[StoreAndHashIpfsRequest, IpfsUploadDetails](responses, _.options.details, _.options.chunk)(details =>
      credentialsProblem(details.credentials).orElse(
        Option.when(details.getIpfsAddress.host.isEmpty)("the IPFS host must not be empty"))
    ) { (details, data) =>
      val hash = sha256(data)
      val address = details.getIpfsAddress
      write(store.resolve("ipfs").resolve(s"${address.host}_${address.port}").resolve(hash), data)
      Seq(StoreAndHashResponse().withHash(Hash(hash)))
    }

  /**
   * Collects the details and the chunks' bytes; when the client half-closes, answers one problem
   * when check finds one, else what finish returns, and completes.
   */
  private def upload[R, D](responses: StreamObserver[StoreAndHashResponse], details: R => Option[D], chunk: R => Option[Chunk])(
      check: D => Option[String])(finish: (D, Array[Byte]) => Seq[StoreAndHashResponse]): StreamObserver[R] =
    new StreamObserver[R] {
      private var received: Option[D] = None
      private var chunkFirst = false
      private val bytes = new ByteArrayOutputStream()

      override def onNext(request: R): Unit = {
        details(request).foreach(d => received = Some(d))
        chunk(request).foreach { c =>
          chunkFirst ||= received.isEmpty
          c.part.writeTo(bytes)
        }
      }

      override def onError(t: Throwable): Unit = ()

      override def onCompleted(): Unit = {
        val problem =
          if (chunkFirst) Some("a chunk came before the details")
          else received.fold(Option("no upload details were sent"))(check)
        problem match {
          case Some(msg) => responses.onNext(StoreAndHashResponse().withProblem(AppError(msg)))
          case None => finish(received.get, bytes.toByteArray).foreach(responses.onNext)
        }
        responses.onCompleted()
      }
    }

  private def credentialsProblem(credentials: Option[CredentialsMessage]): Option[String] =
    Option.unless(credentials.exists(c => c.apiToken.nonEmpty && c.clientId.nonEmpty))(
      "the api token and client id must not be empty")

  private def write(file: Path, data: Array[Byte]): Path = {
    Files.createDirectories(file.getParent)
    Files.write(file, data)
  }

  private def sha256(data: Array[Byte]): String =
    MessageDigest.getInstance("SHA-256").digest(data).map("%02x".format(_)).mkString
}

object StoreAndHashStubServer {
  val KeystorePassword = "changeit"

  /**
   * The PKCS12 keystore in store that holds the stand-in's certificate; keytool makes it unless
   * it is there. A client trusts the stand-in with javax.net.ssl.trustStore pointed at it.
   */
  def keystore(store: Path): Path = {
    val file = store.resolve("stub-keystore.p12")
    if (!Files.exists(file)) {
      Files.createDirectories(store)
      val keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString
      Seq(keytool, "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-dname", "CN=localhost",
        "-ext", "SAN=dns:localhost", "-validity", "3650", "-storetype", "PKCS12", "-keystore", file.toString,
        "-storepass", KeystorePassword, "-keypass", KeystorePassword).!!
    }
    file
  }

  /**
   * Starts the stand-in on port (0 = any free port) with store as its folder.
   */
  def start(port: Int, store: Path): Server = {
    val keys = KeyStore.getInstance("PKCS12")
    val in = Files.newInputStream(keystore(store))
    try keys.load(in, KeystorePassword.toCharArray) finally in.close()
    val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm)
    keyManagers.init(keys, KeystorePassword.toCharArray)
    val credentials = TlsServerCredentials.newBuilder().keyManager(keyManagers.getKeyManagers: _*).build()
    val builder = Grpc.newServerBuilderForPort(port, credentials)
    builder.addService(StoreAndHashServiceGrpc.bindService(new StoreAndHashStubServer(store), ExecutionContext.global))
    builder.build().start()
  }

  /**
   * Arguments: port and store folder; runs until stopped.
   */
  def main(args: Array[String]): Unit = {
    val store = Paths.get(args(1)).toAbsolutePath
    val server = start(args(0).toInt, store)
    println(s"store-and-hash stand-in listening on localhost:${server.getPort}, keystore ${keystore(store)} (password $KeystorePassword)")
    server.awaitTermination()
  }
}
