/*
 * Unit checks of the shared helpers: the AES round trip and plain-text fallback in CLIConfigInfo,
 * olddecrypt against RegisterCLI's private encrypt reached by reflection, and CLIValidator's table
 * and CSV printing of "~Hash~" rows.
 */
package com.eg.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class RulesTest {

	@Test
	void aesRoundTripAndPlainTextPassesUnchanged() {
		String cipher = CLIConfigInfo.AESencrypt("s3cret Pw");
		assertNotEquals("s3cret Pw", cipher);
		assertEquals("s3cret Pw", CLIConfigInfo.AESdecrypt(cipher));
		// Each value either fails Base64 decoding or does not decode to whole 16-byte AES blocks,
		// so AESdecrypt's catch returns it unchanged.
		for (String plain : new String[] { "mgrip", "127.0.0.1", "7077", "yes", "admin" }) {
			assertEquals(plain, CLIConfigInfo.AESdecrypt(plain));
		}
	}

	@Test
	void olddecryptReadsWhatRegisterCLIWrites() throws Exception {
		Method encrypt = RegisterCLI.class.getDeclaredMethod("encrypt", String.class);
		encrypt.setAccessible(true);
		// With 45 characters, 124 + 3i reaches 256 at i = 44, past the byte range, so olddecrypt's
		// byte wrap is exercised.
		String written = (String) encrypt.invoke(new RegisterCLI(), "secret~Pw9 with a long tail to wrap the bytes");
		assertEquals(45, written.split(":").length);
		assertEquals("secret~Pw9 with a long tail to wrap the bytes", CLIConfigInfo.olddecrypt(written));
	}

	@Test
	void showReplyAsTableAndAsCsv() throws Exception {
		ArrayList reply = new ArrayList(Arrays.asList("name~Hash~ip~Hash~port", "web1~Hash~10.0.0.1~Hash~80",
				"database~Hash~10.0.0.22~Hash~"));
		assertEquals(String.join(System.lineSeparator(), "name      ip         port", "--------  ---------  ----",
				"web1      10.0.0.1   80", "database  10.0.0.22", ""),
				StandIn.output(() -> new CLIValidator().showInTabularFormat(reply)));
		// In CSV an empty last field stays as a trailing comma.
		assertEquals(String.join(System.lineSeparator(), "name,ip,port", "web1,10.0.0.1,80", "database,10.0.0.22,", ""),
				StandIn.output(() -> new CLIValidator().showInCSVFormat(reply)));
	}
}
