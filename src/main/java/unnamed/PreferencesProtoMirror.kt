/*
 * Holds preference messages as plain Kotlin objects and converts them to DataStore's generated
 * types only at the edges. parseFrom reads a PreferenceMap and copies each entry into a
 * PreferenceValue. writeTo builds a fresh PreferenceMap from the current map and writes it through
 * ProtoOutputStream's CodedOutputStream. Callers edit messages through MessageBuilder and the
 * static setters, which set a value and its case number together. EnumOrdinals turns a case number
 * into the ordinal used to index ValueCaseMappings.
 */
package unnamed

import androidx.datastore.preferences.PreferencesProto
import androidx.datastore.preferences.protobuf.ByteString
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.logging.Logger

/*
 * DataStore's preferences protocol buffers, as PolicyType's reader and writer call them. Each
 * message keeps its fields here and is parsed and written through DataStore's own
 * PreferencesProto classes, so the bytes are those of the preferences file format.
 */

/** A message that can be written. */
interface ProtoMessage {
    fun getSerializedSize(unused: Any?): Int

    fun writeTo(stream: ProtoOutputStream)
}

/** A builder of one message; [instance] is the message being built. */
class MessageBuilder(@JvmField var instance: Any) {
    /**
     * Records that build() handed out instance. The next copyOnWrite then replaces instance with a
     * copy, so later edits do not show in the message already handed out.
     */
    private var built = false

    /** Copies the message before it changes once a built copy is out. */
    fun copyOnWrite() {
        if (built) {
            // Only the containers are copied: a new map holds the same PreferenceValue objects,
            // and a new PreferenceValue holds the same value object, such as a StringSetProto.
            // Other types are kept as they are.
            instance = when (val message = instance) {
                is PreferenceMapProto -> PreferenceMapProto().also { it.map.putAll(message.map) }
                is PreferenceValue -> PreferenceValue().also { it.valueCase = message.valueCase; it.value = message.value }
                is StringSetProto -> StringSetProto().also { it.strings.addAll(message.strings) }
                else -> message
            }
            // Cleared so that further edits go to the fresh copy without copying again until the
            // next build().
            built = false
        }
    }

    fun build(): Any {
        // No copy is made here; the caller gets the live instance, and only the next copyOnWrite
        // keeps later edits away from it.
        built = true
        return instance
    }
}

/** The map of preference names to values. */
class PreferenceMapProto : ProtoMessage {
    @JvmField
    val map = LinkedHashMap<String, PreferenceValue>()

    fun getPreferencesMap(): Map<String, PreferenceValue> = map

    /**
     * Builds a new generated message on every call, so getSerializedSize followed by writeTo
     * converts the map twice.
     */
    private fun toProto(): PreferencesProto.PreferenceMap {
        val builder = PreferencesProto.PreferenceMap.newBuilder()
        map.forEach { (name, value) -> builder.putPreferences(name, value.toProto()) }
        return builder.build()
    }

    /**
     * The argument is ignored; the size is that of the converted message.
     */
    override fun getSerializedSize(unused: Any?): Int = toProto().serializedSize

    override fun writeTo(stream: ProtoOutputStream) {
        toProto().writeTo(stream.coded)
        // totalBytesWritten counts everything written through coded, so position covers every
        // message written to this stream, not only this one.
        stream.position = stream.coded.totalBytesWritten
    }

    companion object {
        @JvmStatic
        @Throws(ProtoParseException::class)
        fun parseFrom(input: InputStream): PreferenceMapProto {
            // Only InvalidProtocolBufferException is rewrapped; other IOExceptions from the stream
            // pass through, and ProtoParseException is itself an IOException.
            val proto = try {
                PreferencesProto.PreferenceMap.parseFrom(input)
            } catch (e: InvalidProtocolBufferException) {
                throw ProtoParseException(e.message, e)
            }
            // An empty stream parses to an empty map, since protobuf reads zero bytes as a message
            // with no fields.
            return PreferenceMapProto().also { message ->
                proto.preferencesMap.forEach { (name, value) -> message.map[name] = PreferenceValue.fromProto(value) }
            }
        }

        @JvmStatic
        fun newBuilder() = MessageBuilder(PreferenceMapProto())

        @JvmStatic
        fun mutablePreferencesOf(message: PreferenceMapProto): MutableMap<String, PreferenceValue> = message.map
    }
}

/** One preference value; [valueCase] is the number of the field that is set (0 for none). */
class PreferenceValue {
    @JvmField
    var valueCase = 0

    @JvmField
    var value: Any? = null

    fun getValueCaseNumber() = valueCase

    /**
     * Each getter casts value without checking valueCase, and throws if the stored value has
     * another type or is null.
     */
    fun getBoolean() = value as Boolean

    fun getFloat() = value as Float

    fun getDouble() = value as Double

    fun getInteger() = value as Int

    fun getLong() = value as Long

    fun getString() = value as String

    fun getStringSet() = value as StringSetProto

    fun getBytes() = value as ProtoBytes

    fun toProto(): PreferencesProto.Value {
        val builder = PreferencesProto.Value.newBuilder()
        // A valueCase of 0 or an unknown number matches no branch, so the written Value has no
        // field set.
        when (valueCase) {
            BOOLEAN -> builder.setBoolean(getBoolean())
            FLOAT -> builder.setFloat(getFloat())
            INTEGER -> builder.setInteger(getInteger())
            LONG -> builder.setLong(getLong())
            STRING -> builder.setString(getString())
            STRING_SET -> builder.setStringSet(PreferencesProto.StringSet.newBuilder().addAllStrings(getStringSet().strings))
            DOUBLE -> builder.setDouble(getDouble())
            // copyFrom copies the array, so later changes to it do not reach the written message.
            BYTES -> builder.setBytes(ByteString.copyFrom(getBytes().bytes))
        }
        return builder.build()
    }

    companion object {
        const val BOOLEAN = 1
        const val FLOAT = 2
        const val INTEGER = 3
        const val LONG = 4
        const val STRING = 5
        const val STRING_SET = 6
        const val DOUBLE = 7
        const val BYTES = 8

        @JvmStatic
        fun newBuilder() = MessageBuilder(PreferenceValue())

        /**
         * The setters go through put, which keeps valueCase and value in step.
         */
        private fun PreferenceValue.put(case: Int, newValue: Any) {
            valueCase = case
            value = newValue
        }

        @JvmStatic
        fun setBoolean(message: PreferenceValue, value: Boolean) = message.put(BOOLEAN, value)

        @JvmStatic
        fun setFloat(message: PreferenceValue, value: Float) = message.put(FLOAT, value)

        @JvmStatic
        fun setDouble(message: PreferenceValue, value: Double) = message.put(DOUBLE, value)

        @JvmStatic
        fun setInteger(message: PreferenceValue, value: Int) = message.put(INTEGER, value)

        @JvmStatic
        fun setLong(message: PreferenceValue, value: Long) = message.put(LONG, value)

        @JvmStatic
        fun setString(message: PreferenceValue, value: String) = message.put(STRING, value)

        @JvmStatic
        fun setStringSet(message: PreferenceValue, value: StringSetProto) = message.put(STRING_SET, value)

        @JvmStatic
        fun setBytes(message: PreferenceValue, value: ProtoBytes) = message.put(BYTES, value)

        fun fromProto(proto: PreferencesProto.Value) = PreferenceValue().also {
            // Example: a proto holding the integer 5 gives case 3 and value 5, while an unset
            // proto gives case 0 and a null value.
            it.valueCase = proto.valueCase.number
            it.value = when (proto.valueCase) {
                PreferencesProto.Value.ValueCase.BOOLEAN -> proto.boolean
                PreferencesProto.Value.ValueCase.FLOAT -> proto.float
                PreferencesProto.Value.ValueCase.INTEGER -> proto.integer
                PreferencesProto.Value.ValueCase.LONG -> proto.long
                PreferencesProto.Value.ValueCase.STRING -> proto.string
                // String sets and bytes are copied into this file's own types, so nothing refers
                // back to the parsed proto.
                PreferencesProto.Value.ValueCase.STRING_SET -> StringSetProto().apply { strings.addAll(proto.stringSet.stringsList) }
                PreferencesProto.Value.ValueCase.DOUBLE -> proto.double
                PreferencesProto.Value.ValueCase.BYTES -> ProtoBytes(proto.bytes.toByteArray())
                else -> null
            }
        }
    }
}

/** A set of strings. */
class StringSetProto {
    @JvmField
    val strings = ArrayList<String>()

    /**
     * Wraps the live list, not a copy, so the result reflects later additions.
     */
    fun getStringsList() = ProtoStringList(strings)

    companion object {
        @JvmStatic
        fun newBuilder() = MessageBuilder(StringSetProto())

        @JvmStatic
        fun addAllStrings(message: StringSetProto, values: Iterable<*>) {
            // A non-String element throws, and the elements before it stay added.
            values.forEach { message.strings.add(it as String) }
        }
    }
}

/** The strings of a string set. */
class ProtoStringList(items: List<String>) : List<String> by items

/** Immutable bytes (protobuf's ByteString). */
class ProtoBytes(@JvmField val bytes: ByteArray) {
    fun size() = bytes.size

    /** Copies all the bytes into [target] from [offset] on. */
    fun copyTo(target: ByteArray, offset: Int) {
        // Throws when target has no room for all the bytes from offset on; for example, 4 bytes at
        // offset 2 need a target of at least 6.
        bytes.copyInto(target, offset)
    }

    companion object {
        @JvmStatic
        fun copyFrom(bytes: ByteArray, offset: Int, size: Int) = ProtoBytes(bytes.copyOfRange(offset, offset + size))
    }
}

object ProtoInternal {
    /**
     * A shared zero-length array, so callers need not allocate one for empty bytes.
     */
    @JvmField
    val EMPTY_BYTE_ARRAY = ByteArray(0)
}

/** The bytes are not a valid message (protobuf's InvalidProtocolBufferException). */
class ProtoParseException(message: String?, cause: Throwable?) : IOException(message, cause)

/** The preferences file cannot be read (DataStore's CorruptionException). */
class PreferencesCorruptionException(message: String, cause: Throwable?) : IOException(message, cause)

/** The stream the preferences file is written to. */
class SinkStream(private val out: OutputStream) : OutputStream() {
    /**
     * Writes and flush go straight to out. close is not overridden, so closing this stream leaves
     * out open.
     */
    override fun write(b: Int) = out.write(b)

    override fun write(b: ByteArray, off: Int, len: Int) = out.write(b, off, len)

    override fun flush() = out.flush()
}

/** A buffered message writer (protobuf's CodedOutputStream); [position] counts the bytes written. */
class ProtoOutputStream(output: SinkStream, bufferSize: Int) {
    @JvmField
    val coded: CodedOutputStream = CodedOutputStream.newInstance(output, maxOf(bufferSize, 1))

    @JvmField
    var position = 0

    /**
     * Written bytes stay in coded's buffer until this call, so without it the file is missing the
     * tail of the message.
     */
    fun flushBuffer() = coded.flush()

    companion object {
        @JvmField
        val logger: Logger = Logger.getLogger(CodedOutputStream::class.java.name)
    }
}

/** The switch label of each preference value case, by the case's ordinal. */
object ValueCaseMappings {
    // BOOLEAN, FLOAT, INTEGER, LONG, STRING, STRING_SET, DOUBLE, BYTES, VALUE_NOT_SET
    @JvmField
    val CASES = intArrayOf(1, 2, 4, 5, 6, 7, 3, 8, 9)
}

/**
 * Following the order listed in ValueCaseMappings, case number 3 (INTEGER) has ordinal 2. A -1
 * result is not a valid index into CASES.
 */
object EnumOrdinals {
    /** The ordinal of a value case given by its number, or -1 for a number that is no case. */
    @JvmStatic
    fun ordinalOf(caseNumber: Int): Int = PreferencesProto.Value.ValueCase.forNumber(caseNumber)?.ordinal ?: -1
}
