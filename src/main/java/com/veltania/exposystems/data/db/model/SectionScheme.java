/*
 * Database row for a section; from copies a Section's _id, server_id and name, and its reports are
 * stored separately.
 */
package com.veltania.exposystems.data.db.model;

public final class SectionScheme {

    public Long _id;
    public long server_id;
    public String name;

    static SectionScheme from(Section section) {
        SectionScheme sectionScheme = new SectionScheme();
        sectionScheme._id = section._id;
        sectionScheme.server_id = section.server_id;
        sectionScheme.name = section.name;
        return sectionScheme;
    }

}
