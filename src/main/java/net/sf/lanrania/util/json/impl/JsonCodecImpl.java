/*
 * Decodes JSON text into a map with one shared Jackson ObjectMapper.
 */
package net.sf.lanrania.util.json.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

import net.sf.lanrania.util.json.JsonCodec;

public class JsonCodecImpl implements JsonCodec {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public Map<String, Object> decode(final String json) throws IOException {
        // The anonymous TypeReference keeps the generic map type at runtime, and a top-level JSON
        // array makes Jackson throw rather than return a map.
        return MAPPER.readValue(json, new TypeReference<Map<String, Object>>() { });
    }
}
