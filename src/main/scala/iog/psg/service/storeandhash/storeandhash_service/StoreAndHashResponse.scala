/*
 * Models a protobuf message whose single oneof, `options`, holds either a `Hash` message, a URL
 * string, an `AppError` problem, or nothing. The case class writes itself to the protobuf wire
 * format through `serializedSize` and `writeTo`, and the companion's `parseFrom` reads it back.
 * `messageReads` builds the message from a descriptor-keyed field map instead. Unrecognised wire
 * fields are kept in `unknownFields` and written out again. The size is cached in a per-instance
 * field, and `writeTo` needs the sizes of nested messages to write their length prefixes.
 */
package iog.psg.service.storeandhash.storeandhash_service

@SerialVersionUID(0L)
final case class StoreAndHashResponse(
    options: iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options =
      iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options.Empty,
    unknownFields: _root_.scalapb.UnknownFieldSet = _root_.scalapb.UnknownFieldSet.empty
) extends scalapb.GeneratedMessage with scalapb.lenses.Updatable[iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse] {
    @transient
    private[this] var __serializedSizeMemoized: _root_.scala.Int = 0
    private[this] def __computeSerializedSize(): _root_.scala.Int = {
      var __size = 0
      // A length-delimited nested message costs one tag byte (field 1 with wire type 2 gives tag
      // 10, which fits in one byte), then a varint length, then the body; a 5-byte `Hash`
      // therefore adds 1 + 1 + 5 = 7.
      if (options.hash.isDefined) {
        val __value = options.hash.get
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      if (options.url.isDefined) {
        val __value = options.url.get
        // computeStringSize already counts the tag, the length varint and the UTF-8 bytes, so no
        // separate tag byte is added here.
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(2, __value)
      };
      if (options.problem.isDefined) {
        val __value = options.problem.get
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      // Unknown fields are re-emitted by `writeTo`, so their bytes must be part of the size.
      __size += unknownFields.serializedSize
      __size
    }
    override def serializedSize: _root_.scala.Int = {
      // Worked case: for an empty message the first call computes 0, stores 1 and returns 0; later
      // calls see 1 and return 0 without recomputing.
      var __size = __serializedSizeMemoized
      if (__size == 0) {
        __size = __computeSerializedSize() + 1
        __serializedSizeMemoized = __size
      }
      __size - 1
      
    }
    /**
     * At most one of the three branches runs, because `options` holds one case at a time; fields
     * go out in ascending number order, with unknown fields last.
     */
    def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
      options.hash.foreach { __v =>
        val __m = __v
        // Wire type 2 marks a length-delimited field, so the nested message's length has to be
        // written before its bytes; its own cached size supplies it.
        _output__.writeTag(1, 2)
        _output__.writeUInt32NoTag(__m.serializedSize)
        __m.writeTo(_output__)
      };
      options.url.foreach { __v =>
        val __m = __v
        _output__.writeString(2, __m)
      };
      options.problem.foreach { __v =>
        val __m = __v
        _output__.writeTag(3, 2)
        _output__.writeUInt32NoTag(__m.serializedSize)
        __m.writeTo(_output__)
      };
      unknownFields.writeTo(_output__)
    }
    /**
     * Returns the default `Hash` when another case or no case is set, so callers who need to tell
     * "unset" from "default" should check `options.isHash`.
     */
    def getHash: iog.psg.service.storeandhash.storeandhash_service.Hash = options.hash.getOrElse(iog.psg.service.storeandhash.storeandhash_service.Hash.defaultInstance)
    /**
     * Each `with` method replaces the whole oneof, silently dropping whichever case was set
     * before.
     */
    def withHash(__v: iog.psg.service.storeandhash.storeandhash_service.Hash): StoreAndHashResponse = copy(options = iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options.Hash(__v))
    def getUrl: _root_.scala.Predef.String = options.url.getOrElse("")
    def withUrl(__v: _root_.scala.Predef.String): StoreAndHashResponse = copy(options = iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options.Url(__v))
    def getProblem: sss.openstar.ui.rpc.errors.AppError = options.problem.getOrElse(sss.openstar.ui.rpc.errors.AppError.defaultInstance)
    def withProblem(__v: sss.openstar.ui.rpc.errors.AppError): StoreAndHashResponse = copy(options = iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options.Problem(__v))
    def clearOptions: StoreAndHashResponse = copy(options = iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options.Empty)
    def withOptions(__v: iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options): StoreAndHashResponse = copy(options = __v)
    def withUnknownFields(__v: _root_.scalapb.UnknownFieldSet): StoreAndHashResponse = copy(unknownFields = __v)
    def discardUnknownFields: StoreAndHashResponse = copy(unknownFields = _root_.scalapb.UnknownFieldSet.empty)
    def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = {
      (__fieldNumber: @_root_.scala.unchecked) match {
        case 1 => options.hash.orNull
        case 2 => options.url.orNull
        case 3 => options.problem.orNull
      }
    }
    def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
      // Throws IllegalArgumentException if the descriptor belongs to a different message type.
      _root_.scala.Predef.require(__field.containingMessage eq companion.scalaDescriptor)
      (__field.number: @_root_.scala.unchecked) match {
        case 1 => options.hash.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 2 => options.url.map(_root_.scalapb.descriptors.PString(_)).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 3 => options.problem.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      }
    }
    def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToUnicodeString(this)
    def companion: iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.type = iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse
    // @@protoc_insertion_point(GeneratedMessage[storeandhash_service.StoreAndHashResponse])
}

object StoreAndHashResponse extends scalapb.GeneratedMessageCompanion[iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse] {
  implicit def messageCompanion: scalapb.GeneratedMessageCompanion[iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse] = this
  /**
   * Reads tags until `readTag` returns 0 at end of input. Each tag is `fieldNumber << 3 |
   * wireType`: 10, 18 and 26 are fields 1, 2 and 3, each length-delimited. When several oneof
   * fields appear, the last one read wins.
   */
  def parseFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse = {
    var __options: iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options = iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options.Empty
    var `_unknownFields__`: _root_.scalapb.UnknownFieldSet.Builder = null
    var _done__ = false
    while (!_done__) {
      val _tag__ = _input__.readTag()
      _tag__ match {
        case 0 => _done__ = true
        case 10 =>
          // A repeated occurrence of field 1 is merged into the `Hash` already parsed, following
          // protobuf merge rules; otherwise a fresh `Hash` is read.
          __options = iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options.Hash(__options.hash.fold(_root_.scalapb.LiteParser.readMessage[iog.psg.service.storeandhash.storeandhash_service.Hash](_input__))(_root_.scalapb.LiteParser.readMessage(_input__, _)))
        case 18 =>
          // Throws if the bytes are not valid UTF-8.
          __options = iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options.Url(_input__.readStringRequireUtf8())
        case 26 =>
          __options = iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options.Problem(__options.problem.fold(_root_.scalapb.LiteParser.readMessage[sss.openstar.ui.rpc.errors.AppError](_input__))(_root_.scalapb.LiteParser.readMessage(_input__, _)))
        // Any other tag is kept as an unknown field. The builder is created only on the first such
        // tag, so messages without unknown fields allocate none.
        case tag =>
          if (_unknownFields__ == null) {
            _unknownFields__ = new _root_.scalapb.UnknownFieldSet.Builder()
          }
          _unknownFields__.parseField(tag, _input__)
      }
    }
    iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse(
        options = __options,
        unknownFields = if (_unknownFields__ == null) _root_.scalapb.UnknownFieldSet.empty else _unknownFields__.result()
    )
  }
  /**
   * Tries field 1, then 2, then 3, and takes the first one present; with none present the result
   * is `Options.Empty`.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse] = _root_.scalapb.descriptors.Reads{
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      _root_.scala.Predef.require(__fieldsMap.keys.forall(_.containingMessage eq scalaDescriptor), "FieldDescriptor does not match message type.")
      iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse(
        options = __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).flatMap(_.as[_root_.scala.Option[iog.psg.service.storeandhash.storeandhash_service.Hash]]).map(iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options.Hash(_))
    .orElse[iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options](__fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options.Url(_)))
    .orElse[iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options](__fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).flatMap(_.as[_root_.scala.Option[sss.openstar.ui.rpc.errors.AppError]]).map(iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options.Problem(_)))
    .getOrElse(iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options.Empty)
      )
    // Any PValue other than a message is rejected with a RuntimeException.
    case _ => throw new RuntimeException("Expected PMessage")
  }
  /**
   * Index 0 is this message's position among the message types of the proto file descriptor.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = StoreandhashServiceProto.javaDescriptor.getMessageTypes().get(0)
  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = StoreandhashServiceProto.scalaDescriptor.messages(0)
  /**
   * Only message-typed fields have a companion. Field 2 is a string, so it and any other number
   * throw MatchError.
   */
  def messageCompanionForFieldNumber(__number: _root_.scala.Int): _root_.scalapb.GeneratedMessageCompanion[_] = {
    var __out: _root_.scalapb.GeneratedMessageCompanion[_] = null
    (__number: @_root_.scala.unchecked) match {
      case 1 => __out = iog.psg.service.storeandhash.storeandhash_service.Hash
      case 3 => __out = sss.openstar.ui.rpc.errors.AppError
    }
    __out
  }
  lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_ <: _root_.scalapb.GeneratedMessage]] = Seq.empty
  /**
   * The message has no enum fields, so every call throws.
   */
  def enumCompanionForFieldNumber(__fieldNumber: _root_.scala.Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)
  lazy val defaultInstance = iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse(
    options = iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options.Empty
  )
  /**
   * The base trait answers false or None for every case; each subclass overrides only the members
   * for its own case. `isDefined` is true unless `Empty` overrides it.
   */
  sealed trait Options extends _root_.scalapb.GeneratedOneof {
    def isEmpty: _root_.scala.Boolean = false
    def isDefined: _root_.scala.Boolean = true
    def isHash: _root_.scala.Boolean = false
    def isUrl: _root_.scala.Boolean = false
    def isProblem: _root_.scala.Boolean = false
    def hash: _root_.scala.Option[iog.psg.service.storeandhash.storeandhash_service.Hash] = _root_.scala.None
    def url: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None
    def problem: _root_.scala.Option[sss.openstar.ui.rpc.errors.AppError] = _root_.scala.None
  }
  object Options {
    @SerialVersionUID(0L)
    case object Empty extends iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options {
      type ValueType = _root_.scala.Nothing
      override def isEmpty: _root_.scala.Boolean = true
      override def isDefined: _root_.scala.Boolean = false
      /**
       * Number 0 marks the unset case; the other cases report their field numbers, 1 to 3.
       */
      override def number: _root_.scala.Int = 0
      /**
       * `Empty` has no value, so reading one throws instead of returning a placeholder.
       */
      override def value: _root_.scala.Nothing = throw new java.util.NoSuchElementException("Empty.value")
    }
  
    @SerialVersionUID(0L)
    final case class Hash(value: iog.psg.service.storeandhash.storeandhash_service.Hash) extends iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options {
      type ValueType = iog.psg.service.storeandhash.storeandhash_service.Hash
      override def isHash: _root_.scala.Boolean = true
      override def hash: _root_.scala.Option[iog.psg.service.storeandhash.storeandhash_service.Hash] = Some(value)
      override def number: _root_.scala.Int = 1
    }
    @SerialVersionUID(0L)
    final case class Url(value: _root_.scala.Predef.String) extends iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options {
      type ValueType = _root_.scala.Predef.String
      override def isUrl: _root_.scala.Boolean = true
      override def url: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: _root_.scala.Int = 2
    }
    @SerialVersionUID(0L)
    final case class Problem(value: sss.openstar.ui.rpc.errors.AppError) extends iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options {
      type ValueType = sss.openstar.ui.rpc.errors.AppError
      override def isProblem: _root_.scala.Boolean = true
      override def problem: _root_.scala.Option[sss.openstar.ui.rpc.errors.AppError] = Some(value)
      override def number: _root_.scala.Int = 3
    }
  }
  /**
   * Each lens reads through the matching `get` accessor, so a lens on an inactive case reads the
   * default value. Setting through it switches the oneof to that case.
   */
  implicit class StoreAndHashResponseLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse](_l) {
    def hash: _root_.scalapb.lenses.Lens[UpperPB, iog.psg.service.storeandhash.storeandhash_service.Hash] = field(_.getHash)((c_, f_) => c_.copy(options = iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options.Hash(f_)))
    def url: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getUrl)((c_, f_) => c_.copy(options = iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options.Url(f_)))
    def problem: _root_.scalapb.lenses.Lens[UpperPB, sss.openstar.ui.rpc.errors.AppError] = field(_.getProblem)((c_, f_) => c_.copy(options = iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options.Problem(f_)))
    /**
     * Reads or replaces the oneof as a whole, case included.
     */
    def options: _root_.scalapb.lenses.Lens[UpperPB, iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options] = field(_.options)((c_, f_) => c_.copy(options = f_))
  }
  /**
   * These numbers match the tags used in `parseFrom`, e.g. 1 << 3 | 2 = 10.
   */
  final val HASH_FIELD_NUMBER = 1
  final val URL_FIELD_NUMBER = 2
  final val PROBLEM_FIELD_NUMBER = 3
  /**
   * Builds the message from a oneof value only, so `unknownFields` takes its empty default.
   */
  def of(
    options: iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse.Options
  ): _root_.iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse = _root_.iog.psg.service.storeandhash.storeandhash_service.StoreAndHashResponse(
    options
  )
  // @@protoc_insertion_point(GeneratedMessageCompanion[storeandhash_service.StoreAndHashResponse])
}
