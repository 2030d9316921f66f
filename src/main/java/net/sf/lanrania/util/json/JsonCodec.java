package net.sf.lanrania.util.json;

import java.io.IOException;
import java.util.Map;

public interface JsonCodec {

    /**
     * Decodes a JSON object.
     */
    Map<String, Object> decode(String json) throws IOException;

    /**
     * The same as decode, under the name that the codec bridge's callers use.
     */
    default Map<String, Object> decodeMap(final String json) throws IOException {
        return decode(json);
    }
}
