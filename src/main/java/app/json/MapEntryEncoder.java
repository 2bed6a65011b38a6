/*
 * An ObjectEncoder whose behavior is chosen by kind. Kind 1 writes a Map.Entry as two fields, key
 * then value, using the descriptors from MapEntryFields. Every other kind throws EncodingException
 * naming the object's canonical class name.
 */
package app.json;

import descriptor.EncodingException;
import descriptor.ObjectEncoder;
import descriptor.ObjectEncoderContext;

import encoding.MapEntryFields;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    public final int kind;

    public MapEntryEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        switch (this.kind) {
            case 0:
                ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) context;
                Charset charset = MapEntryFields.charset;
                Object key = entry.getKey();
                // The key is always added before the value, so their order in the output is fixed.
                // Null keys or values follow the context's own rules, such as skipNulls in
                // JsonEncoder.
                objectEncoderContext2.add(MapEntryFields.keyDescriptor, key);
                objectEncoderContext2.add(MapEntryFields.valueDescriptor, entry.getValue());
                return;
            default:
                ObjectEncoderContext objectEncoderContext3 = (ObjectEncoderContext) context;
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
