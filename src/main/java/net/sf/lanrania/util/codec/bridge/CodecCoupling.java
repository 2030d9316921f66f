/*
 * Hands every caller the same JsonCodecImpl, created once when the class initializes.
 */
package net.sf.lanrania.util.codec.bridge;

import net.sf.lanrania.util.json.JsonCodec;
import net.sf.lanrania.util.json.impl.JsonCodecImpl;

public class CodecCoupling {

	private static final JsonCodec JSON_CODEC = new JsonCodecImpl();

	public static JsonCodec jsonCodecBridge() {
		return JSON_CODEC;
	}

}
