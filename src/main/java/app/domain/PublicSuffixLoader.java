/*
 * Loads the bundled public suffix list once and shares the resulting matcher. getDefaultMatcher
 * uses double-checked locking on the volatile matcher field, so parsing happens under the lock
 * only while no matcher is set. parseRules reads the list line by line and collects rule lines
 * found between BEGIN and END comment markers. Each closed block becomes one DomainRule tagged
 * ICANN or PRIVATE, and the blocks are then handed to a PublicSuffixMatcher.
 */
package app.domain;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.locks.ReentrantLock;

public final class PublicSuffixLoader {
	public static final q8.b_2 LOG = q8.d_2.b(PublicSuffixLoader.class);
	public static final ReentrantLock lock = new ReentrantLock();
	public static volatile PublicSuffixMatcher matcher = null;

	public static PublicSuffixMatcher getDefaultMatcher() {
		// This unlocked check lets later calls return the cached matcher without taking the lock.
		// Because the field is volatile, a matcher set by another thread is seen here.
		if (matcher == null) {
			lock.lock();

			try {
				// Checked again under the lock because another thread may have set the matcher
				// while this one waited.
				if (matcher == null) {
					URL resource = PublicSuffixLoader.class.getResource("/org/publicsuffix/list/effective_tld_names.dat");
					if (resource == null) {
						// When the resource is absent, the matcher knows only the single rule com,
						// filed under ICANN.
						matcher = new PublicSuffixMatcher(Collections.singletonList("com"));
					} else {
						try {
							PublicSuffixMatcher parsed;
							try (InputStream stream = resource.openStream()) {
								parsed = parseRules(stream);
							}
							matcher = parsed;
						} catch (IOException e) {
							// If reading fails, the error is logged and matcher stays null. This
							// call then returns null and the next call tries the resource again.
							LOG.A("Failure loading public suffix list from default resource", e);
						}
					}
				}
			} finally {
				lock.unlock();
			}
		}

		return matcher;
	}

	public static PublicSuffixMatcher parseRules(InputStream stream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
		ArrayList<DomainRule> rules = new ArrayList<>(2);

		while (true) {
			// each BEGIN/END block starts with a fresh section and fresh rule lists
			DomainSection section = null;
			ArrayList<String> normalRules = null;
			ArrayList<String> exceptionRules = null;

			while (true) {
				String line = reader.readLine();
				if (line == null) {
					// At end of input the rules gathered so far are returned. A block with no END
					// marker is dropped, since rules are added only at END.
					return new PublicSuffixMatcher(rules);
				}

				if (line.isEmpty()) {
					continue;
				}

				if (line.startsWith("//")) {
					// Outside a block, comment lines are ignored unless they open an ICANN or
					// PRIVATE section. Inside a block, either END marker closes whichever section
					// is open.
					if (section == null) {
						if (line.contains("===BEGIN ICANN DOMAINS===")) {
							section = DomainSection.ICANN;
						} else if (line.contains("===BEGIN PRIVATE DOMAINS===")) {
							section = DomainSection.PRIVATE;
						}
					} else if (line.contains("===END ICANN DOMAINS===") || line.contains("===END PRIVATE DOMAINS===")) {
						// A block holding only exception rules adds nothing, because a DomainRule
						// is created only when normal rules exist.
						if (normalRules != null) {
							rules.add(new DomainRule(section, normalRules, exceptionRules));
						}
						// Leaving the inner loop restarts the outer one, which resets the section
						// and both lists for the next block. Rule lines before any BEGIN marker
						// are skipped.
						break;
					}
				} else if (section != null) {
					// A leading dot is dropped, so .example and example are stored as the same
					// rule.
					if (line.startsWith(".")) {
						line = line.substring(1);
					}

					// A leading ! marks an exception. For example, !city.example is stored as
					// city.example in the exception list.
					boolean isException = line.startsWith("!");
					if (isException) {
						line = line.substring(1);
					}

					if (isException) {
						if (exceptionRules == null) {
							exceptionRules = new ArrayList<>();
						}

						exceptionRules.add(line);
					} else {
						if (normalRules == null) {
							normalRules = new ArrayList<>();
						}

						normalRules.add(line);
					}
				}
			}
		}
	}
}
