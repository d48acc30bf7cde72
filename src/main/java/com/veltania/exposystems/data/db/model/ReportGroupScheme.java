/*
 * Flat Cupboard row for a report group; from copies every field, including a null id for a group
 * not yet saved.
 */
package com.veltania.exposystems.data.db.model;

public class ReportGroupScheme {
	public Long _id;
	public Long server_id;
	public String title;
	public String color;

	public static ReportGroupScheme from(ReportGroup group) {
		final ReportGroupScheme scheme = new ReportGroupScheme();
		scheme._id = group.id;
		scheme.server_id = group.serverId;
		scheme.title = group.title;
		scheme.color = group.color;
		return scheme;
	}
}
