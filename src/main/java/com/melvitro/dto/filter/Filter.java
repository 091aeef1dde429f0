package com.melvitro.dto.filter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.melvitro.cldto.base.shared.DTOFieldDef;
import com.melvitro.dto.base.DTOBaseHandle;

/**
 * Builds one SELECT: the first element's table gives the result DTOs; every further element is joined over a foreign
 * key (to the element it was made for, else to the first earlier element it has a key with); the groups of all
 * elements make the WHERE clause, with every value a bound parameter.
 */
public class Filter {

	private List<FilterElement> elements = new ArrayList<>();
	private List<FilterGroup> groups = new ArrayList<>();

	public FilterElement createFetchResultAndRelation(DTOBaseHandle handle) {
		return add(handle, null);
	}

	public FilterElement createFetchResultAndRelationJoin(FilterElement parent, DTOBaseHandle handle) {
		return add(handle, parent);
	}

	/** A further result relation of a table already in the filter is that table again (its groups restrict it). */
	private FilterElement add(DTOBaseHandle handle, FilterElement parent) {
		String alias = "t" + elements.size();
		for (int i = 0; parent == null && i < elements.size(); i++) {
			if (elements.get(i).getParent() == null
					&& elements.get(i).getHandle().getDtoName().equals(handle.getDtoName())) {
				alias = elements.get(i).getAlias();
				break;
			}
		}
		FilterElement fe = new FilterElement(this, handle, parent, alias);
		elements.add(fe);
		return fe;
	}

	FilterGroup addGroup(FilterGroup group) {
		groups.add(group);
		return group;
	}

	/** The handle of the DTOs the query returns. */
	public DTOBaseHandle getResultHandle() {
		return elements.get(0).getHandle();
	}

	/** The SQL, with ? for each value. */
	public String createSQLString() {
		return build(new ArrayList<Object[]>());
	}

	/** The SQL prepared on the connection with its values bound. */
	public PreparedStatement createStatement(Connection con) throws SQLException {
		List<Object[]> params = new ArrayList<>();
		PreparedStatement ps = con.prepareStatement(build(params));
		for (int i = 0; i < params.size(); i++) {
			Object[] p = params.get(i);
			if (p[0] == null) {
				ps.setString(i + 1, (String) p[1]);
			} else {
				DTOBaseHandle.bind(ps, i + 1, (DTOFieldDef) p[0], p[1]);
			}
		}
		return ps;
	}

	private String build(List<Object[]> params) {
		FilterElement root = elements.get(0);
		StringBuilder sql = new StringBuilder("SELECT ");
		List<DTOFieldDef> ret = root.getHandle().getReturnFields();
		for (int i = 0; i < ret.size(); i++) {
			sql.append(i > 0 ? ", " : "").append(root.getAlias()).append('.').append(ret.get(i).getColumn());
		}
		sql.append(" FROM ").append(root.getHandle().getTableName()).append(' ').append(root.getAlias());
		for (int i = 1; i < elements.size(); i++) {
			FilterElement fe = elements.get(i);
			if (!fe.getAlias().equals("t" + i)) {
				continue;
			}
			String on = null;
			if (fe.getParent() != null) {
				on = joinOn(fe.getParent(), fe);
			}
			for (int k = 0; on == null && fe.getParent() == null && k < i; k++) {
				on = joinOn(elements.get(k), fe);
			}
			if (on == null) {
				throw new IllegalStateException("No foreign key joins " + fe.getHandle().getDtoName() + " into the filter");
			}
			sql.append(" LEFT JOIN ").append(fe.getHandle().getTableName()).append(' ').append(fe.getAlias())
					.append(" ON ").append(on);
		}
		for (int g = 0; g < groups.size(); g++) {
			FilterGroup group = groups.get(g);
			sql.append(g == 0 ? " WHERE (" : group.isOr() ? " OR (" : " AND (");
			for (int v = 0; v < group.getValues().size(); v++) {
				if (v > 0) {
					sql.append(group.isOr(v) ? " OR " : " AND ");
				}
				sql.append(condition(group.getElement(), group.getValues().get(v), params));
			}
			sql.append(')');
		}
		return sql.toString();
	}

	private static String condition(FilterElement fe, FilterValue fv, List<Object[]> params) {
		DTOFieldDef def = fe.getHandle().getColumnField(fv.getFieldIndex());
		if (def == null) {
			throw new IllegalArgumentException("No column for field " + fv.getFieldIndex() + " of "
					+ fe.getHandle().getDtoName());
		}
		String col = fe.getAlias() + "." + def.getColumn();
		String op = fv.getOp();
		if (op.startsWith("like")) {
			String v = String.valueOf(fv.getValue()).replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
			if ("like".equals(op)) {
				v = "%" + v + "%";
			} else if ("likeS".equals(op)) {
				v = "%" + v;
			} else if ("likeE".equals(op)) {
				v = v + "%";
			} else {
				throw new IllegalArgumentException("Unknown operator " + op);
			}
			params.add(new Object[] { null, v });
			return col + " LIKE ?";
		}
		if (!op.equals("=") && !op.equals("!=") && !op.equals("<") && !op.equals("<=") && !op.equals(">")
				&& !op.equals(">=")) {
			throw new IllegalArgumentException("Unknown operator " + op);
		}
		params.add(new Object[] { def, fv.getValue() });
		return col + " " + (op.equals("!=") ? "<>" : op) + " ?";
	}

	/** The join condition of two elements over a foreign key of either to the other, or null. */
	private static String joinOn(FilterElement a, FilterElement b) {
		String on = foreignKey(b, a);
		return on != null ? on : foreignKey(a, b);
	}

	private static String foreignKey(FilterElement child, FilterElement parent) {
		String prefix = parent.getHandle().getDtoName() + ".";
		for (DTOFieldDef def : child.getHandle().getColumnFields()) {
			if (def.getForeignRef().startsWith(prefix)) {
				try {
					DTOFieldDef key = parent.getHandle().getFieldDef(def.getForeignRef().substring(prefix.length()));
					return child.getAlias() + "." + def.getColumn() + " = " + parent.getAlias() + "." + key.getColumn();
				} catch (Exception e) {
					throw new IllegalStateException(e.getMessage(), e);
				}
			}
		}
		return null;
	}
}
