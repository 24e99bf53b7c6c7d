/*
 * Computes the registrable domain, the effective top-level domain plus one label, from public
 * suffix rules stored as two sorted, newline-separated byte blobs: one holds ordinary and wildcard
 * rules, the other exception rules. The first caller of findRule loads both blobs from a gzipped
 * classpath resource, and other callers wait on a latch that is released whether loading succeeds
 * or fails. findRule binary-searches the blobs for exact, wildcard and exception matches and picks
 * one rule. getEffectiveTldPlusOne turns that rule's label count into an offset into the domain's
 * labels.
 */
package app.suffix;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.IDN;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import static ads.text.XorCipher.xorToString;

import okhttp3.internal.Util;
import okhttp3.internal.platform.Platform;

public final class PublicSuffixList {

  public static String PUBLIC_SUFFIX_RESOURCE = "";
  static {
    PUBLIC_SUFFIX_RESOURCE = xorToString(new byte[]{}, "");
  }

  /**
   * Put in place of a label during wildcard matching, so that a '*' entry in the rules compares
   * equal to any label.
   */
  private static final byte[] wildcardRule = new byte[] {'*'};
  private static final String[] emptyRules = new String[0];
  /**
   * Returned when no rule matches, so the domain is treated as having a one-element rule.
   */
  private static final String[] defaultRules = new String[] {xorToString(new byte[]{}, "")};
  private static final PublicSuffixList INSTANCE = new PublicSuffixList();

  /**
   * Only the thread that wins compareAndSet on this flag reads the resource.
   */
  private final AtomicBoolean listLoaded = new AtomicBoolean(false);

  /**
   * Counted down after the load attempt, even when it fails, so threads waiting in findRule wake
   * up.
   */
  private final CountDownLatch listReady = new CountDownLatch(1);

  /**
   * Written and checked under this instance's lock; a null value after loading makes findRule
   * throw.
   */
  private byte[] ruleBytes;
  private byte[] exceptionBytes;

  /**
   * A rule whose first character is this marker is an exception rule, which changes how many
   * labels are kept.
   */
  private static final byte exceptionMarker = '!';

  public PublicSuffixList() {
  }

  public static PublicSuffixList getInstance() {
    return INSTANCE;
  }

  public String getEffectiveTldPlusOne(String domain) {
    if (domain == null) {
      throw new NullPointerException(xorToString(new byte[]{}, ""));
    }

    // Rules are matched against the Unicode form, but the result is built from the original
    // labels, so punycode input gives punycode output.
    String unicodeDomain = IDN.toUnicode(domain);
    String[] domainLabels = unicodeDomain.split(xorToString(new byte[]{}, ""));
    String[] rule = findRule(domainLabels);
    // A domain that is itself a public suffix has no registrable part, so null is returned;
    // exception rules are excluded because they already account for the extra label.
    if (domainLabels.length == rule.length && rule[0].charAt(0) != exceptionMarker) {
      return null;
    }

    int firstLabelOffset;
    // Example: a four-label domain with a two-label ordinary rule gives an offset of 4 - (2 + 1) =
    // 1, so the last three labels are kept; with an exception rule no extra label is added.
    if (rule[0].charAt(0) == exceptionMarker) {
      firstLabelOffset = domainLabels.length - rule.length;
    } else {
      firstLabelOffset = domainLabels.length - (rule.length + 1);
    }

    StringBuilder result = new StringBuilder();
    String[] domainLabelsWithCorrectForm = domain.split(xorToString(new byte[]{}, ""));
    for (int i = firstLabelOffset; i < domainLabelsWithCorrectForm.length; i++) {
      result.append(domainLabelsWithCorrectForm[i]);
      result.append('.');
    }
    // Removes the trailing '.' appended after the last label.
    result.deleteCharAt(result.length() - 1);
    return result.toString();
  }

  private String[] findRule(String[] domainLabels) {
    // Every caller that does not do the load waits on the latch; once the latch is released the
    // wait returns at once.
    if (!listLoaded.get() && listLoaded.compareAndSet(false, true)) {
      loadListWithRetry();
    } else {
      try {
        listReady.await();
      } catch (InterruptedException ignored) {
        // Restores the interrupt flag and continues to the null check instead of aborting.
        Thread.currentThread().interrupt();
      }
    }

    // Reads under the same lock that loadLists writes under, so the loaded arrays are visible to
    // this thread.
    synchronized (this) {
      if (ruleBytes == null) {
        throw new IllegalStateException(xorToString(new byte[]{}, ""));
      }
    }

    byte[][] domainLabelsUtf8Bytes = new byte[domainLabels.length][];
    for (int i = 0; i < domainLabels.length; i++) {
      domainLabelsUtf8Bytes[i] = domainLabels[i].getBytes(Util.UTF_8);
    }

    String exactMatch = null;
    // Tries suffixes from longest to shortest, so the first hit is the longest exact rule.
    for (int i = 0; i < domainLabelsUtf8Bytes.length; i++) {
      String rule = matchRuleLine(ruleBytes, domainLabelsUtf8Bytes, i);
      
      if (rule != null) {
        exactMatch = rule;
        break;
      }
    }

    String wildcardMatch = null;
    if (domainLabelsUtf8Bytes.length > 1) {
      // The clone copies only the outer array. Labels are replaced cumulatively, so for a.b.c the
      // loop tries '*.b.c' and then '*.c', and never a bare '*'.
      byte[][] labelsWithWildcard = domainLabelsUtf8Bytes.clone();
      for (int labelIndex = 0; labelIndex < labelsWithWildcard.length - 1; labelIndex++) {
        labelsWithWildcard[labelIndex] = wildcardRule;
        String rule = matchRuleLine(ruleBytes, labelsWithWildcard, labelIndex);
        if (rule != null) {
          wildcardMatch = rule;
          break;
        }
      }
    }

    String exception = null;
    // Exceptions are checked only when a wildcard rule matched, again longest first, and never
    // against the last label alone.
    if (wildcardMatch != null) {
      for (int i = 0; i < domainLabelsUtf8Bytes.length - 1; i++) {
        String rule = matchRuleLine(exceptionBytes, domainLabelsUtf8Bytes, i);

        if (rule != null) {
          exception = rule;
          break;
        }
      }
    }
    if (exception != null) {
      // A matched exception overrides every other match; it is prefixed and split into labels.
      return (xorToString(new byte[]{}, "") + exception).split(xorToString(new byte[]{}, ""));
    }

    if (exactMatch == null && wildcardMatch == null) {
      return defaultRules;
    }

    String[] exactRuleLabels = exactMatch != null
        ? exactMatch.split(xorToString(new byte[]{}, ""))
        : emptyRules;
    String[] wildcardRuleLabels = wildcardMatch != null
        ? wildcardMatch.split(xorToString(new byte[]{}, ""))
        : emptyRules;

    // The rule with more labels wins, and on a tie the wildcard rule is used.
    return exactRuleLabels.length > wildcardRuleLabels.length
        ? exactRuleLabels
        : wildcardRuleLabels;
  }

  // Binary search over newline-separated rules, comparing them with the labels
  // starting at labelIndex joined by '.'.
  private static String matchRuleLine(
      byte[] rules, byte[][] domainLabels, int labelIndex) {
    // lo and hi are byte offsets into rules, not line numbers, and each probe first snaps mid back
    // to the start of its line.
    int lo = 0;
    int hi = rules.length;

    while (lo < hi) {
      int mid = (lo + hi) / 2;
      // Move back to the start of the line containing mid.
      while (mid > -1 && rules[mid] != '\n') {
        // On the first line mid stops at -1, and the increment below brings it to 0.
        mid--;
      }
      mid++;

      // Scans to the newline that ends the rule, so every line, including the last, must end with
      // '\n'; ruleLength ends up equal to end.
      int end = 1;
      while (rules[mid + end] != '\n') {
        end++;
      }
      int ruleLength = mid + end - mid;

      int currentLabel = labelIndex;
      int ruleOffset = 0;
      int labelOffset = 0;
      int compareResult;
      boolean expectDot = false;

      // Compares label bytes with rule bytes, inserting a '.' between labels, until a byte
      // differs, the rule ends or the labels run out.
      while (true) {
        int labelByte;
        if (expectDot) {
          labelByte = '.';
          expectDot = false;
        } else {
          labelByte = domainLabels[currentLabel][labelOffset] & 0xff;
        }

        compareResult = labelByte - (rules[mid + ruleOffset] & 0xff);

        if (compareResult != 0) {
          break;
        }

        ruleOffset++;
        labelOffset++;

        if (ruleOffset == ruleLength) {
          break;
        }

        if (domainLabels[currentLabel].length == labelOffset) {
          if (currentLabel == domainLabels.length - 1) {
            break;
          }

          currentLabel++;
          expectDot = true;
          // Set to -1 because the increment after the dot comparison brings it to 0, the next
          // label's first byte.
          labelOffset = -1;
        }
      }

      // A positive difference means the domain sorts after this rule, so the search moves right; a
      // negative one moves left.
      if (compareResult >= 0) {
        if (compareResult == 0) {
          // Every compared byte was equal, so the side with bytes left over sorts later. Example:
          // rule "co" against label "com" stops with no rule bytes and one label byte left, so lo
          // moves past this line.
          int ruleRemaining = ruleLength - ruleOffset;
          int labelRemaining = domainLabels[currentLabel].length - labelOffset;
          for (int i = currentLabel + 1; i < domainLabels.length; i++) {
            labelRemaining += domainLabels[i].length;
          }

          if (labelRemaining < ruleRemaining) {
            hi = mid - 1;
            continue;
          }
          if (labelRemaining > ruleRemaining) {
            lo = mid + end + 1;
            continue;
          }
        } else {
          lo = mid + end + 1;
          continue;
        }
      } else {
        hi = mid - 1;
        continue;
      }

      // Equal bytes with nothing left on either side means the whole line matched.
      return new String(rules, mid, ruleLength, Util.UTF_8);
    }
    return null;
  }

  /**
   * An InterruptedIOException retries the load and re-asserts the interrupt afterwards; any other
   * IOException is logged and leaves the lists null.
   */
  private void loadListWithRetry() {
    boolean interrupted = false;
    try {
      while (true) {
        try {
          loadLists();
          break;
        } catch (InterruptedIOException e) {
          interrupted = true;
        } catch (IOException e) {
          Platform.get().log(Platform.WARN, xorToString(new byte[]{}, ""), e);
          break;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
      listReady.countDown();
    }
  }

  private void loadLists() throws IOException {

    InputStream rulesIn =
            PublicSuffixList.class.getResourceAsStream(PUBLIC_SUFFIX_RESOURCE);

    // A missing resource returns normally with the lists still null, which later makes findRule
    // throw IllegalStateException.
    if (rulesIn == null) return;
    BufferedSource buffer = Okio.buffer(new GzipSource(Okio.source(rulesIn)));
    byte[] rules;
    byte[] exceptions;
    try {
      // Inside the gzip stream: a 4-byte big-endian length followed by that many rule bytes, then
      // the same layout for the exceptions.
      int totalRulesSize = buffer.readInt();
      rules = new byte[totalRulesSize];
      buffer.readFully(rules);
      int totalExceptionsSize = buffer.readInt();
      exceptions = new byte[totalExceptionsSize];
      buffer.readFully(exceptions);
    } finally {
      Util.closeQuietly(buffer);
    }
    // Both arrays are published together under the lock that findRule reads with.
    synchronized (this) {
      this.ruleBytes = rules;
      this.exceptionBytes = exceptions;
    }
  }



  /**
   * Sets both arrays directly and marks them loaded, so lookups made after this call skip the
   * resource and do not wait.
   */
  void setListBytes(byte[] rules, byte[] exceptions) {
    this.ruleBytes = rules;
    this.exceptionBytes = exceptions;
    listLoaded.set(true);
    listReady.countDown();
  }
}
