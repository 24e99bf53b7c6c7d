/*
 * Package-private holder of pattern constants, each marked @Syntax("RegExp"); only lineRegex can
 * be seen outside this class.
 */
package meta.docs;

class RegexPatterns
{
    @Syntax("RegExp")
    static final String lineRegex = "";
    @Syntax("RegExp")
    private static final String startRegex = "";
    @Syntax("RegExp")
    private static final String endRegex = "";
    @Syntax("RegExp")
    private static final String tagRegex = "";
    @Syntax("RegExp")
    private static final String valueRegex = "";
    @Syntax("RegExp")
    private static final String TEXT = "";
    @Syntax("RegExp")
    private static final String WIDTH = "";
}
