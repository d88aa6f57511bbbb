package unnamed;

import java.util.regex.Matcher;

/** One regex match; its groups are read as strings, an absent group as "". */
public final class MatchResult {
    private final GroupValues groups;

    MatchResult(Matcher matcher) {
        String[] values = new String[matcher.groupCount() + 1];
        for (int i = 0; i < values.length; i++) {
            String group = matcher.group(i);
            values[i] = group != null ? group : "";
        }
        this.groups = new GroupValues(values);
    }

    public GroupValues getGroups() {
        return groups;
    }
}
