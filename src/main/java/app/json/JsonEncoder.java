/*
 * Serializes Java values as JSON text through an Android JsonWriter. writeValue chooses a form by
 * runtime type: JSON null, numbers, base64 strings for byte arrays, arrays for other arrays and
 * for collections, and objects for maps with String keys. After those come encoders registered by
 * exact class, then enums, and finally the fallback object encoder. Registered object encoders
 * write their fields back through the add(FieldDescriptor, ...) methods of this same context, and
 * the object overload leads to writeField and recurses into writeValue for nested values. Value
 * encoders write one scalar through add(String) or add(boolean). writeField alone decides whether
 * null fields are skipped.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import descriptor.EncodingException;
import app.descriptor.FieldDescriptor;
import descriptor.ObjectEncoder;
import descriptor.ObjectEncoderContext;
import descriptor.ValueEncoder;
import descriptor.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonEncoder implements ObjectEncoderContext, ValueEncoderContext {

    /**
     * Wraps the caller's Writer. Nothing here flushes or closes it, so the caller must do that
     * after encoding.
     */
    public final JsonWriter writer;
    /**
     * Keyed by Class and looked up with obj.getClass(), so a subclass of a registered type finds
     * no encoder here.
     */
    public final Map objectEncoders;
    public final Map scalarEncoders;
    public final ObjectEncoder objectEncoder;
    /**
     * When true, a field whose value is null is left out entirely, name included, instead of being
     * written as null.
     */
    public final boolean skipNulls;
    public final boolean active;

    public JsonEncoder(Writer writer, HashMap objectEncoders, HashMap scalarEncoders, MapEntryEncoder mapEntryEncoder, boolean skipNulls) {
        this.active = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.scalarEncoders = scalarEncoders;
        this.objectEncoder = mapEntryEncoder;
        this.skipNulls = skipNulls;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        return writeField(obj, fieldDescriptor.name);
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, double value) throws IOException {
        String name = fieldDescriptor.name;
        checkActive();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkActive();
        // JsonWriter rejects NaN and infinite doubles unless it is lenient, throwing
        // IllegalArgumentException.
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int value) throws IOException {
        String name = fieldDescriptor.name;
        checkActive();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        String name = fieldDescriptor.name;
        checkActive();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(String str) throws IOException {
        checkActive();
        this.writer.value(str);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        String name = fieldDescriptor.name;
        checkActive();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        checkActive();
        this.writer.value(value);
        return this;
    }

    /**
     * Writes exactly one JSON value at the writer's current position. Inside an object, the caller
     * must already have written the name.
     */
    public final JsonEncoder writeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (obj == null) {
            jsonWriter.nullValue();
        } else if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
        } else {
            if (obj.getClass().isArray()) {
                if (obj instanceof byte[]) {
                    byte[] bytes = (byte[]) obj;
                    checkActive();
                    // Flag 2 is Base64.NO_WRAP, so the result has no line breaks. A byte array
                    // becomes a single JSON string, not an array of numbers.
                    jsonWriter.value(Base64.encodeToString(bytes, 2));
                    return this;
                }
                // Every other array becomes a JSON array. Primitive elements are written directly,
                // while Number[] and Object[] recurse through writeValue, so nested arrays, maps
                // and null elements are handled too.
                jsonWriter.beginArray();
                if (obj instanceof int[]) {
                    int[] ints = (int[]) obj;
                    int length = ints.length;
                    int i = 0;
                    while (i < length) {
                        int element = ints[i];
                        i++;
                        jsonWriter.value(element);
                    }
                } else {
                    int index = 0;
                    if (obj instanceof long[]) {
                        long[] longs = (long[]) obj;
                        int longCount = longs.length;
                        while (index < longCount) {
                            long element = longs[index];
                            checkActive();
                            jsonWriter.value(element);
                            index++;
                        }
                    } else if (obj instanceof double[]) {
                        double[] doubles = (double[]) obj;
                        int doubleCount = doubles.length;
                        while (index < doubleCount) {
                            double element = doubles[index];
                            index++;
                            jsonWriter.value(element);
                        }
                    } else if (obj instanceof boolean[]) {
                        boolean[] booleans = (boolean[]) obj;
                        int booleanCount = booleans.length;
                        while (index < booleanCount) {
                            boolean element = booleans[index];
                            index++;
                            jsonWriter.value(element);
                        }
                    } else if (obj instanceof Number[]) {
                        Number[] numbers = (Number[]) obj;
                        int numberCount = numbers.length;
                        while (index < numberCount) {
                            writeValue(numbers[index]);
                            index++;
                        }
                    } else {
                        Object[] objects = (Object[]) obj;
                        int objectCount = objects.length;
                        while (index < objectCount) {
                            writeValue(objects[index]);
                            index++;
                        }
                    }
                }
                jsonWriter.endArray();
            } else if (obj instanceof Collection) {
                Collection collection = (Collection) obj;
                jsonWriter.beginArray();
                for (Object element : collection) {
                    writeValue(element);
                }
                jsonWriter.endArray();
            } else if (obj instanceof Map) {
                Map map = (Map) obj;
                jsonWriter.beginObject();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object key = entry.getKey();
                    try {
                        // Keys are cast to String, and any other key type raises
                        // ClassCastException, rethrown as EncodingException. Example: an Integer
                        // key 5 gives "got 5 of type class java.lang.Integer". Values go through
                        // writeField, so skipNulls also drops null map values.
                        String str = (String) key;
                        writeField(entry.getValue(), str);
                    } catch (ClassCastException e) {
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                    }
                }
                jsonWriter.endObject();
            } else {
                // Registered object encoders are checked before value encoders, enums and the
                // fallback. The encoder writes its fields between the braces written here.
                ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(obj.getClass());
                if (objectEncoder != null) {
                    jsonWriter.beginObject();
                    objectEncoder.encode(obj, this);
                    jsonWriter.endObject();
                } else {
                    ValueEncoder valueEncoder = (ValueEncoder) this.scalarEncoders.get(obj.getClass());
                    if (valueEncoder != null) {
                        // A value encoder writes exactly one scalar and gets no braces around it.
                        valueEncoder.encode(obj, this);
                    } else if (obj instanceof Enum) {
                        // Reached only for enums with no registered encoder. IntEnum values are
                        // written as their number, all other enums as their constant name.
                        if (obj instanceof IntEnum) {
                            int number = ((IntEnum) obj).getNumber();
                            checkActive();
                            jsonWriter.value(number);
                        } else {
                            String name = ((Enum) obj).name();
                            checkActive();
                            jsonWriter.value(name);
                        }
                    } else {
                        // Fallback for any other type: the encoder passed to the constructor runs
                        // inside braces. If it throws, the opening brace has already been written.
                        jsonWriter.beginObject();
                        this.objectEncoder.encode(obj, this);
                        jsonWriter.endObject();
                    }
                }
            }
        }
        return this;
    }

    /**
     * Writes one named field. Example: with skipNulls true, writeField(null, "a") writes nothing;
     * with it false the output gains "a":null. A non-null value is written as "a" followed by
     * writeValue's output.
     */
    public final JsonEncoder writeField(Object obj, String str) throws IOException {
        if (this.skipNulls) {
            if (obj != null) {
                checkActive();
                JsonWriter jsonWriter = this.writer;
                jsonWriter.name(str);
                writeValue(obj);
            }
            return this;
        }
        checkActive();
        JsonWriter jsonWriter2 = this.writer;
        jsonWriter2.name(str);
        if (obj == null) {
            jsonWriter2.nullValue();
        } else {
            writeValue(obj);
        }
        return this;
    }

    /**
     * The write paths call this first; it throws IllegalStateException whenever active is false.
     */
    public final void checkActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
