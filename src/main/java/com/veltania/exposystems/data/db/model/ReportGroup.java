/*
 * Immutable group of reports with a title and colour, built from REST data or from
 * ReportGroupScheme rows. fromRest always returns a group, using a placeholder marked by serverId
 * EMPTY_ID when the payload has none, so Report.save can store a group row for every report. save
 * upserts by server id and returns the local row id, which Report keeps as report_group_id and
 * later reads back through fromDatabase.
 */
package com.veltania.exposystems.data.db.model;

import android.content.ContentValues;

import com.veltania.exposystems.data.api.model.RestReportGroup;
import com.veltania.exposystems.misc.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import nl.qbusict.cupboard.DatabaseCompartment;

public class ReportGroup {
	/**
	 * Server id given to the placeholder group; isEmpty tests for it.
	 */
	private static final long EMPTY_ID = -1;

	public final Long id;
	public final Long serverId;
	@Nonnull public final String title;
	@Nonnull public final String color;

	public ReportGroup(Long id, Long serverId, @Nonnull String title, @Nonnull String color) {
		this.id = id;
		this.serverId = serverId;
		this.title = title;
		this.color = color;
	}

	private ReportGroup(ReportGroupScheme scheme) {
		this.id = scheme._id;
		this.serverId = scheme.server_id;
		this.title = scheme.title;
		this.color = scheme.color;
	}

	public boolean isEmpty() {
		return serverId == EMPTY_ID;
	}

	public static List<ReportGroup> all(DatabaseCompartment request) {
		List<ReportGroupScheme> schemes = request.query(ReportGroupScheme.class).list();
		List<ReportGroup> groups = new ArrayList<>(schemes.size());
		for (ReportGroupScheme scheme : schemes) {
			groups.add(from(scheme));
		}
		return groups;
	}

	@Nullable
	public static ReportGroup fromRest(@Nullable RestReportGroup group) {
		// A missing colour defaults to #ffffff, and a missing group becomes the placeholder with
		// an empty title and its own colour.
		return group != null
				? new ReportGroup(null, group.report_group_id,
						Strings.valueOrEmpty(group.title), Strings.valueOrDefault(group.color, "#ffffff"))
				: new ReportGroup(null, EMPTY_ID, "", "#00ffffff");
	}

	public static ReportGroup fromDatabase(DatabaseCompartment request, long id) {
		ReportGroupScheme scheme = request.get(ReportGroupScheme.class, id);
		return from(scheme);
	}

	private static ReportGroup from(ReportGroupScheme groupScheme) {
		return new ReportGroup(groupScheme);
	}

	/**
	 * Requires id to be null. An existing row with the same server id gets its title and colour
	 * rewritten and keeps its id; otherwise a new row is inserted. Placeholder groups all share
	 * server id -1, so they collapse into one row whose title and colour come from the latest
	 * save.
	 */
	public static long save(ReportGroup group, DatabaseCompartment request) {
		if (group.id != null) {
			throw new IllegalArgumentException("Objects can be saved only with _id = null");
		}

		final long id;
		final ReportGroupScheme existingScheme = findExisting(group.serverId, request);

		if (existingScheme != null) {
			final ContentValues values = new ContentValues(2);
			values.put("title", group.title);
			values.put("color", group.color);

			existingScheme.title = group.title;
			existingScheme.color = group.color;
			request.update(ReportGroupScheme.class, values, "_id = ?", String.valueOf(existingScheme._id));
			id = existingScheme._id;
		} else {
			ReportGroupScheme scheme = ReportGroupScheme.from(group);
			id = request.put(scheme);
		}
		return id;
	}

	@Nullable
	private static ReportGroupScheme findExisting(long server_id, DatabaseCompartment request) {
		return request.query(ReportGroupScheme.class)
				.withSelection("server_id = ?", String.valueOf(server_id)).get();
	}
}
