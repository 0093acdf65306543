package oracle.charts.internal;

import java.util.Vector;

/**
 * Breaks a pie slice label into lines. The label is cut after each
 * delimiter (a space unless setDelimiters names others); separate-line
 * characters always end a line and are dropped, and setLastWordNewline
 * puts the last word on a line of its own. Variant 0 holds only those
 * forced breaks when there are any; each further variant adds one more
 * break, placed so that the longest line is as short as possible.
 */
public class SliceLabelBreak
{
    String label;
    char[] delimiters = { ' ' };
    boolean lastWordNewline = false;

    Vector words = new Vector();       // the pieces between break points
    Vector forced = new Vector();      // Boolean: a line must end after this piece
    Vector variants = new Vector();    // Vector of line Vectors, mildest first

    public SliceLabelBreak(String label)
    {
        this.label = label;
    }

    public void setLastWordNewline()
    {
        lastWordNewline = true;
    }

    public void setDelimiters(char[] delimiters)
    {
        this.delimiters = delimiters;
    }

    public void init(String separateLineChars)
    {
        words.clear();
        forced.clear();
        variants.clear();
        String word = "";
        for (int i = 0; i < label.length(); i++)
        {
            char c = label.charAt(i);
            if (separateLineChars.indexOf(c) > -1)
            {
                addWord(word, true);
                word = "";
            }
            else
            {
                word += c;
                if (new String(delimiters).indexOf(c) > -1)
                {
                    addWord(word, false);
                    word = "";
                }
            }
        }
        addWord(word, false);
        int n = words.size();
        if (n == 0)
            return;
        forced.setElementAt(Boolean.TRUE, n - 1);
        if (lastWordNewline && n > 1)
            forced.setElementAt(Boolean.TRUE, n - 2);

        int optional = 0;
        boolean anyForced = false;
        for (int i = 0; i < n - 1; i++)
        {
            if (((Boolean)forced.elementAt(i)).booleanValue())
                anyForced = true;
            else
                optional++;
        }
        for (int b = (anyForced ? 0 : 1); b <= optional; b++)
            variants.addElement(bestBreak(b));
    }

    // a blank piece joins the one before it, so runs of delimiters make no empty lines
    private void addWord(String word, boolean forceBreak)
    {
        if (word.trim().length() == 0 && words.size() > 0)
        {
            int last = words.size() - 1;
            words.setElementAt((String)words.elementAt(last) + word, last);
            if (forceBreak)
                forced.setElementAt(Boolean.TRUE, last);
        }
        else if (word.trim().length() > 0)
        {
            words.addElement(word);
            forced.addElement(Boolean.valueOf(forceBreak));
        }
    }

    private String line(int from, int to)
    {
        String s = "";
        for (int i = from; i < to; i++)
            s += (String)words.elementAt(i);
        return s.trim();
    }

    /**
     * The lines with exactly b breaks besides the forced ones, chosen so the longest line (in
     * characters) is shortest: best[i][k] is that length for the first i pieces with k breaks.
     */
    private Vector bestBreak(int b)
    {
        int n = words.size();
        int[][] best = new int[n + 1][b + 1];
        int[][] from = new int[n + 1][b + 1];
        for (int i = 0; i <= n; i++)
            for (int k = 0; k <= b; k++)
                best[i][k] = Integer.MAX_VALUE;
        best[0][0] = 0;
        for (int i = 1; i <= n; i++)
        {
            // a line holds pieces j..i-1, and no forced break may fall inside it
            for (int j = i - 1; j >= 0; j--)
            {
                if (j < i - 1 && ((Boolean)forced.elementAt(j)).booleanValue())
                    break;
                boolean afterForced = (j == 0) || ((Boolean)forced.elementAt(j - 1)).booleanValue();
                int len = line(j, i).length();
                for (int k = 0; k <= b; k++)
                {
                    int prev = afterForced ? k : k - 1;
                    if (prev < 0 || best[j][prev] == Integer.MAX_VALUE)
                        continue;
                    int worst = Math.max(best[j][prev], len);
                    if (worst < best[i][k])
                    {
                        best[i][k] = worst;
                        from[i][k] = j;
                    }
                }
            }
        }
        Vector lines = new Vector();
        int i = n, k = b;
        while (i > 0)
        {
            int j = from[i][k];
            lines.insertElementAt(line(j, i), 0);
            if (j > 0 && !((Boolean)forced.elementAt(j - 1)).booleanValue())
                k--;
            i = j;
        }
        return lines;
    }

    public int getNumDelimiters()
    {
        return variants.size();
    }

    /**
     * The k-th way to break the label, as a Vector of String lines, or null past the last one.
     */
    public Vector getLabel(int k)
    {
        if (k < 0 || k >= variants.size())
            return null;
        return (Vector)variants.elementAt(k);
    }

    public void printBestSliceLabel()
    {
        for (int k = 0; k < variants.size(); k++)
            System.out.println("variant " + k + ": " + variants.elementAt(k));
    }
}
