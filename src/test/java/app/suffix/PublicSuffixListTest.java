/*
 * Feeds PublicSuffixList a rule list through setListBytes and checks getEffectiveTldPlusOne on
 * names under a rule, a name that is itself a rule, and the failure of a list with no bytes to
 * read.
 */
package app.suffix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

// The label separator is a hidden string ("" at run time), so every character of a name is one
// label, and the registrable name comes back with its labels joined by '.'.
public class PublicSuffixListTest {

    private static PublicSuffixList list(String rules) {
        PublicSuffixList list = new PublicSuffixList();
        // Rules are UTF-8 text, one per line; the second array is passed empty.
        list.setListBytes(rules.getBytes(StandardCharsets.UTF_8), new byte[0]);
        return list;
    }

    @Test
    public void findsTheRegistrableNameUnderARule() {
        PublicSuffixList list = list("a\nb\nk\nm\nx\nz\n");
        // abm has the labels a, b and m; the suffix is m, and one more label to its left gives
        // b.m.
        assertEquals("b.m", list.getEffectiveTldPlusOne("abm"));
        assertEquals("q.z", list.getEffectiveTldPlusOne("qz"));
        // qa works like qz: a is the matched rule and q the added label.
        assertEquals("q.a", list.getEffectiveTldPlusOne("qa"));
    }

    @Test
    public void aNameThatIsItselfASuffixHasNone() {
        // m matches a rule outright, so there is no label left to add and the result is null.
        assertNull(list("k\nm\n").getEffectiveTldPlusOne("m"));
    }

    @Test(timeout = 10000)
    public void aListThatCannotBeReadFailsEveryLookupWithoutHanging() {
        // the resource's name is hidden (""), so the shared list has nothing it can read
        PublicSuffixList list = new PublicSuffixList();
        // Looping twice shows the second lookup throws as well instead of waiting on a load that
        // never completed; the 10-second timeout turns a hang into a failure.
        for (int i = 0; i < 2; i++) {
            try {
                list.getEffectiveTldPlusOne("ab");
                fail();
            } catch (IllegalStateException expected) {
            }
        }
    }
}
