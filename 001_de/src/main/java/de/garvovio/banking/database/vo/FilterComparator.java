package de.garvovio.banking.database.vo;

public final class FilterComparator
{
	public enum Amount
	{
		BETWEEN, EQUAL, GREATER, LESS;

		/**
		 * @return  the sign that stands for the comparison in a filter description
		 */
		public String getVisual()
		{
			switch (this)
			{
			case EQUAL:
				return "="; //$NON-NLS-1$
			case GREATER:
				return ">"; //$NON-NLS-1$
			case LESS:
				return "<"; //$NON-NLS-1$
			default:
				return "<>"; //$NON-NLS-1$
			}
		}

		/**
		 * @return  the condition that the amount property compares to the given amounts as this says
		 */
		public io.ebean.Expression expression(String property, java.math.BigDecimal from, java.math.BigDecimal to)
		{
			switch (this)
			{
			case EQUAL:
				return io.ebean.Expr.eq(property, from);
			case GREATER:
				return io.ebean.Expr.gt(property, from);
			case LESS:
				return io.ebean.Expr.lt(property, from);
			default:
				return io.ebean.Expr.between(property, from, to);
			}
		}
	}
	public enum Date
	{
		BETWEEN, EQUAL, GREATER, LESS;

		/**
		 * @return  the condition that the date property compares to the given dates as this says
		 */
		public io.ebean.Expression expression(String property, java.util.Date from, java.util.Date to)
		{
			switch (this)
			{
			case EQUAL:
				return io.ebean.Expr.eq(property, from);
			case GREATER:
				return io.ebean.Expr.gt(property, from);
			case LESS:
				return io.ebean.Expr.lt(property, from);
			default:
				return io.ebean.Expr.between(property, from, to);
			}
		}

		/**
		 * @return  the condition that the time property compares to the whole days of the given dates as this says
		 */
		public io.ebean.Expression dayExpression(String property, java.util.Date from, java.util.Date to)
		{
			java.sql.Timestamp fromStart = new java.sql.Timestamp(from.getTime());
			java.sql.Timestamp fromEnd = new java.sql.Timestamp(from.getTime() + DAY);
			switch (this)
			{
			case EQUAL:
				return io.ebean.Expr.and(io.ebean.Expr.ge(property, fromStart), io.ebean.Expr.lt(property, fromEnd));
			case GREATER:
				return io.ebean.Expr.ge(property, fromEnd);
			case LESS:
				return io.ebean.Expr.lt(property, fromStart);
			default:
				return to == null ? io.ebean.Expr.ge(property, fromStart) : io.ebean.Expr.and(io.ebean.Expr.ge(property, fromStart), io.ebean.Expr.lt(property, new java.sql.Timestamp(to.getTime() + DAY)));
			}
		}

		private static final long DAY = 24L * 60 * 60 * 1000;
	}
	public enum PaymentType
	{
		EQUAL, UNEQUAL
	}
	public enum SendState
	{
		UNEQUAL
	}
	public enum Text
	{
		STARTS_WITH, ENDS_WITH, CONTAINS_NOT, CONTAINS;

		/**
		 * @return  the condition that the text property compares to the text as this says
		 */
		public io.ebean.Expression expression(String property, String text)
		{
			switch (this)
			{
			case STARTS_WITH:
				return io.ebean.Expr.istartsWith(property, text);
			case ENDS_WITH:
				return io.ebean.Expr.iendsWith(property, text);
			case CONTAINS_NOT:
				return io.ebean.Expr.not(io.ebean.Expr.icontains(property, text));
			default:
				return io.ebean.Expr.icontains(property, text);
			}
		}
	}
}
