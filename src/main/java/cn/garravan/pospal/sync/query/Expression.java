/*
 * Describes a field with an optional operator and parameter. On setParameter the value is kept
 * both as given and as a string with a type tag made through the shared parameter converter, and
 * getFinalParameter rebuilds the value from that string.
 */
package cn.garravan.pospal.sync.query;

import cn.garravan.pospal.sync.configuration.SyncConfigurationContainer;

public class Expression {

	private Field field;

	private String operator;

	private Object parameter;

	private String serializedParameter;

	private String parameterType;

	public static Expression expression(Field field, String operator, Object parameter) {
		Expression expression = new Expression();
		expression.setField(field);
		expression.setOperator(operator);
		expression.setParameter(parameter);
		return expression;
	}

	/**
	 * The field-only form leaves operator and parameter null, as used for bare selected columns.
	 */
	public static Expression expression(Field field) {
		Expression expression = new Expression();
		expression.setField(field);
		return expression;
	}

	public Field getField() {
		return field;
	}

	public void setField(Field field) {
		this.field = field;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public Object getParameter() {
		return parameter;
	}

	public void setParameter(Object parameter) {
		this.parameter = parameter;
		
		// A ParameterFunction is not serialized; getFinalParameter asks it for its value instead.
		if (parameter == null || parameter instanceof ParameterFunction) {
			this.serializedParameter = null;
			this.parameterType = null;
			return;
		}
		
		String serialized = SyncConfigurationContainer.getInstance().getParameterConverter()
				.convertToString(parameter);
		
		if (serialized == null) {
			this.serializedParameter = serialized;
			this.parameterType = "String";
		} else if (!serialized.equalsIgnoreCase(this.serializedParameter)) {
			this.serializedParameter = serialized;
			// Only Long and its subclasses get type "Long"; an Integer 5, for example, is tagged
			// "String".
			if(Long.class.isAssignableFrom(parameter.getClass())) {
				this.parameterType = "Long";
			}else {
				this.parameterType = "String";
			}
			
		}
		
	}

	/**
	 * Order of choice: a ParameterFunction's own parameter, then the raw parameter when nothing
	 * was serialized, else the stored string converted back using parameterType.
	 */
	public Object getFinalParameter() {
		return parameter instanceof ParameterFunction ? ((ParameterFunction) parameter).getParameter()
				: serializedParameter == null ? parameter : SyncConfigurationContainer.getInstance()
						.getParameterConverter().convertToObject(serializedParameter, parameterType);
	}

	public String getSerializedParameter() {
		return serializedParameter;
	}

	public void setSerializedParameter(String serializedParameter) {
		this.serializedParameter = serializedParameter;
	}

	public String getParameterType() {
		return parameterType;
	}

	public void setParameterType(String parameterType) {
		this.parameterType = parameterType;
	}
}
