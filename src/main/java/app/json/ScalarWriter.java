/*
 * A ValueEncoder that writes one bare scalar: kind 0 writes the object as a String, and any other
 * kind unboxes it as a Boolean.
 */
package app.json;

import descriptor.ValueEncoder;
import descriptor.ValueEncoderContext;

import java.io.IOException;

public final class ScalarWriter implements ValueEncoder {

    public final int kind;

    public ScalarWriter(int kind) {
        this.kind = kind;
    }

    @Override // descriptor.ValueEncoder
    public final void encode(Object obj, Object context) throws IOException {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                ((ValueEncoderContext) context).add(str);
                return;
            default:
                // Unboxing means a null object throws NullPointerException here, and a non-Boolean
                // object throws ClassCastException.
                Boolean bool = (Boolean) obj;
                ((ValueEncoderContext) context).add(bool.booleanValue());
                return;
        }
    }
}
