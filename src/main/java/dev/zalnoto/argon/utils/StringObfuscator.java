package dev.zalnoto.argon.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

public class StringObfuscator {
	
	private static final int[] SHUFFLE_MAP = {};
	private static final byte[] XOR_KEY = {};

	private StringObfuscator() {}

	public static String decrypt(String obfuscated) {
		try {
			
			byte[] decoded = Base64.getDecoder().decode(obfuscated);
			
			
			byte[] xorDecrypted = new byte[decoded.length];
			for (int i = 0; i < decoded.length; i++) {
				xorDecrypted[i] = (byte) (decoded[i] ^ XOR_KEY[i % XOR_KEY.length] ^ (i * 7));
			}
			
			
			byte[] unshuffled = unshuffle(xorDecrypted);
			
			
			byte[] reversed = new byte[unshuffled.length];
			for (int i = 0; i < unshuffled.length; i++) {
				reversed[i] = unshuffled[unshuffled.length - 1 - i];
			}
			
			return new String(reversed, StandardCharsets.UTF_8);
			
		} catch (Exception e) {
			return "";
		}
	}

	public static String obfuscate(String plaintext) {
		try {
			byte[] bytes = plaintext.getBytes(StandardCharsets.UTF_8);
			
			
			byte[] reversed = new byte[bytes.length];
			for (int i = 0; i < bytes.length; i++) {
				reversed[i] = bytes[bytes.length - 1 - i];
			}
			
			
			byte[] shuffled = shuffle(reversed);
			
			
			byte[] xorEncrypted = new byte[shuffled.length];
			for (int i = 0; i < shuffled.length; i++) {
				xorEncrypted[i] = (byte) (shuffled[i] ^ XOR_KEY[i % XOR_KEY.length] ^ (i * 7));
			}
			
			return Base64.getEncoder().encodeToString(xorEncrypted);
			
		} catch (Exception e) {
			return "";
		}
	}

	private static byte[] shuffle(byte[] input) {
		byte[] output = new byte[input.length];
		int blockSize = SHUFFLE_MAP.length;
		
		for (int blockStart = 0; blockStart < input.length; blockStart += blockSize) {
			int remaining = Math.min(blockSize, input.length - blockStart);
			for (int i = 0; i < remaining; i++) {
				int newPos = (SHUFFLE_MAP[i] % remaining);
				output[blockStart + newPos] = input[blockStart + i];
			}
		}
		return output;
	}

	private static byte[] unshuffle(byte[] input) {
		byte[] output = new byte[input.length];
		int blockSize = SHUFFLE_MAP.length;
		
		for (int blockStart = 0; blockStart < input.length; blockStart += blockSize) {
			int remaining = Math.min(blockSize, input.length - blockStart);
			for (int i = 0; i < remaining; i++) {
				int originalPos = (SHUFFLE_MAP[i] % remaining);
				output[blockStart + i] = input[blockStart + originalPos];
			}
		}
		return output;
	}

	public static String buildString(int... charCodes) {
		StringBuilder sb = new StringBuilder(charCodes.length);
		for (int code : charCodes) {
			sb.append((char) code);
		}
		return sb.toString();
	}

	public static String decryptWithClassKey(String obfuscated, Class<?> keyClass) {
		try {
			byte[] classKey = generateClassKey(keyClass);
			byte[] decoded = Base64.getDecoder().decode(obfuscated);
			
			byte[] decrypted = new byte[decoded.length];
			for (int i = 0; i < decoded.length; i++) {
				decrypted[i] = (byte) (decoded[i] ^ classKey[i % classKey.length] ^ XOR_KEY[i % XOR_KEY.length]);
			}
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	public static String obfuscateWithClassKey(String plaintext, Class<?> keyClass) {
		try {
			byte[] classKey = generateClassKey(keyClass);
			byte[] bytes = plaintext.getBytes(StandardCharsets.UTF_8);
			
			byte[] encrypted = new byte[bytes.length];
			for (int i = 0; i < bytes.length; i++) {
				encrypted[i] = (byte) (bytes[i] ^ classKey[i % classKey.length] ^ XOR_KEY[i % XOR_KEY.length]);
			}
			
			return Base64.getEncoder().encodeToString(encrypted);
		} catch (Exception e) {
			return "";
		}
	}

	private static byte[] generateClassKey(Class<?> clazz) {
		try {
			String className = clazz.getName();
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			return md.digest(className.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			return XOR_KEY;
		}
	}

	public static String decryptSplit(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			sb.append(decrypt(part));
		}
		return sb.toString();
	}
}
