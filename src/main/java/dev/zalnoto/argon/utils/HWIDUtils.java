package dev.zalnoto.argon.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class HWIDUtils {
   
	private static final int[] _p1 = {};
	private static final int[] _p2 = {};
	private static final int[] _p3 = {};
	private static final int[] _p4 = {};
	private static final int[] _p5 = {};
	private static final int[] _e1 = {};
	private static final int[] _e2 = {};
	private static final int[] _e3 = {};
	private static final int[] _e4 = {};
	private static final int[] _e5 = {};
	
	
	private static final byte[] SALT = {};

	private HWIDUtils() {}

	public static String getHWID() {
		try {
			final List<String> components = new ArrayList<>();

			addProperty(components, _p1);
			addProperty(components, _p2);
			addProperty(components, _p3);

			components.add(String.valueOf(getProcessorCount()));

			// Environment variables
			addEnvVar(components, _e1);
			addEnvVar(components, _e2);
			addEnvVar(components, _e3);
			addEnvVar(components, _e4);
			addEnvVar(components, _e5);

			addProperty(components, _p4);
			addProperty(components, _p5);

			if (!components.isEmpty()) {
				int seed = components.get(0).hashCode();
				Collections.shuffle(components, new Random(seed));
			}

			final StringBuilder sb = new StringBuilder();
			for (String c : components) {
				if (c != null && !c.isEmpty()) {
					sb.append(c).append(getDelimiter());
				}
			}
			for (byte b : SALT) {
				sb.append((char) b);
			}

			final byte[] firstHash = computeHash(sb.toString(), getAlgorithm1());

			final byte[] finalHash = computeHash(bytesToHex(firstHash), getAlgorithm2());

			return bytesToHex(finalHash).substring(0, 48);

		} catch (Exception e) {
			return generateFallbackId();
		}
	}

	private static void addProperty(List<String> list, int[] keyChars) {
		try {
			String key = buildString(keyChars);
			String value = System.getProperty(key);
			if (value != null && !value.isEmpty()) {
				list.add(scramble(value));
			}
		} catch (Exception e) {}
	}

	private static void addEnvVar(List<String> list, int[] keyChars) {
		try {
			String key = buildString(keyChars);
			String value = System.getenv(key);
			if (value != null && !value.isEmpty()) {
				list.add(scramble(value));
			}
		} catch (Exception e) {}
	}

	private static String scramble(String input) {
		char[] chars = input.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ (i % 7) ^ 0x1F);
		}
		return new String(chars);
	}

	private static int getProcessorCount() {
		try {
			Class<?> rtClass = Class.forName(buildString());
			Object runtime = rtClass.getMethod(buildString()).invoke(null);
			return (int) rtClass.getMethod(buildString()).invoke(runtime);
		} catch (Exception e) {
			return Runtime.getRuntime().availableProcessors();
		}
	}

	private static String buildString(int... charCodes) {
		StringBuilder sb = new StringBuilder(charCodes.length);
		for (int code : charCodes) {
			sb.append((char) code);
		}
		return sb.toString();
	}

	private static String getDelimiter() {
		return String.valueOf((char) 0x7C);
	}

	private static String getAlgorithm1() {
		return buildString();
	}

	private static String getAlgorithm2() {
		return buildString();
	}

	private static byte[] computeHash(String input, String algorithm) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance(algorithm);

		md.update(SALT);
		return md.digest(input.getBytes(StandardCharsets.UTF_8));
	}

	private static String bytesToHex(byte[] hash) {
		StringBuilder hexString = new StringBuilder(2 * hash.length);
		for (byte b : hash) {
			String hex = Integer.toHexString(0xff & b);
			if (hex.length() == 1) {
				hexString.append('0');
			}
			hexString.append(hex);
		}
		return hexString.toString();
	}

	private static String generateFallbackId() {
		long time = System.currentTimeMillis();
		long nano = System.nanoTime();

		try {
			String combined = String.valueOf(time) + String.valueOf(nano) + buildString(_p4);
			byte[] hash = computeHash(combined, getAlgorithm1());
			return buildString() + bytesToHex(hash).substring(0, 32);
		} catch (Exception e) {
			return buildString();
		}
	}
}
