/*
 * Client side of four Apache Thrift calls, each split into a send method that writes a CALL
 * message and a recv method that reads and decodes the matching reply. Send and recv share the
 * sequenceId field from ThriftClientBase: send increments it before writing, and recv rejects any
 * reply whose seqid differs. So each recv must run right after its own send, with no other send in
 * between. Every recv returns reply field 0 as the result, throws field 1 as a ServiceException,
 * or fails with an unknown-result error.
 */
package unnamed;

public final class CarrierAuthClient extends ThriftClientBase {

	/**
	 * Hands the same protocol to the base twice, once for each direction, so requests and replies
	 * share one channel.
	 */
	public CarrierAuthClient(org.apache.thrift.protocol.TProtocol prot) {
		super(prot, prot);
	}

	public final void sendRetrieveRequestToken(Carrier carrier)
	{
		// Message type 1 is a Thrift CALL; sequenceId is incremented before the message is built,
		// and that new value is what recv later expects.
		outputProtocol.writeMessageBegin(new org.apache.thrift.protocol.TMessage("retrieveRequestToken", (byte)1, ++sequenceId));

		new org.apache.thrift.protocol.TStruct("retrieveRequestToken_args");

		// Type 8 is a Thrift i32 and 2 is the argument's field id; the carrier goes on the wire as
		// its integer value.
		org.apache.thrift.protocol.TField carrierField = new org.apache.thrift.protocol.TField("carrier", (byte)8, (short)2);
		outputProtocol.a();
		// A null carrier is left out entirely, so the request carries no carrier field at all.
		if (carrier != null)
		{
			outputProtocol.writeFieldBegin(carrierField);
			outputProtocol.writeI32(carrier.getValue());
		}

		outputProtocol.c();
		outputProtocol.b();
		outputProtocol.d();

		outputProtocol.t().b();
	}

	public final RequestTokenResult recvRetrieveRequestToken() {
		try {
			ServiceException networkError = null;
			org.apache.thrift.protocol.TMessage _msg = inputProtocol.e();

			// Type 3 marks a Thrift EXCEPTION reply, whose body is an application error rather
			// than a result struct, so it is read and thrown at once.
			if (_msg.type == 3) {
				throw ApplicationException.read(inputProtocol);
			}

			// Catches a reply meant for another request, for example one left unread after an
			// earlier send.
			if (_msg.seqid != sequenceId) {
				throw new ApplicationException(4, "retrieveRequestToken failed: out of sequence response");
			}

			inputProtocol.f();
			RequestTokenResult result = null;
			org.apache.thrift.protocol.TField _field;
			// Reads fields until one with type 0, the Thrift STOP marker; any field with an
			// unexpected id or type is skipped, so extra fields in a reply do not break parsing.
			while (true) {
				_field = inputProtocol.h();
				if (_field.type == 0) {
					break;
				}
				switch (_field.id) {
				case 0:
					// Type 12 is a Thrift struct; field 0 holds the successful result.
					if (_field.type == 12) {
						result = new RequestTokenResult();
						result.read(inputProtocol);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(inputProtocol, _field.type);
					}
					break;
				case 1:
					// Field 1 is the declared ServiceException; it is held rather than thrown so
					// the rest of the reply is still consumed and the stream stays aligned.
					if (_field.type == 12) {
						networkError = new ServiceException();
						networkError.read(inputProtocol);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(inputProtocol, _field.type);
					}
					break;
				default:
					org.apache.thrift.protocol.TProtocolUtil.skip(inputProtocol, _field.type);
				}
			}
			inputProtocol.g();

			// If a reply holds both fields the result wins; if it holds neither, error code 5
			// reports the missing result.
			if (result != null)
				return result;
			if (networkError != null)
				throw networkError;
			throw new ApplicationException(5, "retrieveRequestToken failed: unknown result");
		} catch (Throwable thrown) {
			// The helper lets any caught Throwable, including ServiceException and the application
			// errors above, leave unchanged without a throws clause.
			throw rethrowUnchecked(thrown);
		}
	}

	public final void sendCheckUserAge(Carrier carrier, String sessionId,
			String verifier) {
		outputProtocol.writeMessageBegin(new org.apache.thrift.protocol.TMessage("checkUserAge", (byte)1, ++sequenceId));

		new org.apache.thrift.protocol.TStruct("checkUserAge_args");

		org.apache.thrift.protocol.TField carrierField = new org.apache
				.thrift.protocol.TField("carrier", (byte) 8, (short) 2);

		org.apache.thrift.protocol.TField sessionIdField = new org.apache.thrift
				.protocol.TField("sessionId", (byte) 11, (short) 3);

		org.apache.thrift.protocol.TField verifierField = new org.apache
				.thrift.protocol.TField("verifier", (byte) 11, (short) 4);

		// Field 5 is written on every call, unlike the three argument fields, which have null
		// checks.
		org.apache.thrift.protocol.TField standardAgeField = new org.apache.
				thrift.protocol.TField("standardAge", (byte) 8, (short) 5);

		// The age threshold sent is fixed at 18; callers cannot choose another value.
		int standardAge = 18;

		outputProtocol.a();

		if (carrier != null) {
			outputProtocol.writeFieldBegin(carrierField);
			outputProtocol.writeI32(carrier.getValue());
		}

		// A null sessionId or verifier is omitted just like carrier; fields go out in ascending id
		// order, 2 to 5.
		if (sessionId != null) {
			outputProtocol.writeFieldBegin(sessionIdField);
			outputProtocol.writeString(sessionId);
		}

		if (verifier != null) {
			outputProtocol.writeFieldBegin(verifierField);
			outputProtocol.writeString(verifier);
		}

		outputProtocol.writeFieldBegin(standardAgeField);
		outputProtocol.writeI32(standardAge);

		outputProtocol.c();
		outputProtocol.b();
		outputProtocol.d();

		outputProtocol.t().b();
	}

	public final UserAgeType recvCheckUserAge() {
		try {
			ServiceException networkError = null;
			org.apache.thrift.protocol.TMessage _msg = inputProtocol.e();

			if (_msg.type == 3) {
				throw ApplicationException.read(inputProtocol);
			}

			if (_msg.seqid != sequenceId) {
				throw new ApplicationException(4, "checkUserAge failed: out of sequence response");
			}

			inputProtocol.f();
			UserAgeType result = null;
			org.apache.thrift.protocol.TField _field;
			while (true) {
				_field = inputProtocol.h();
				if (_field.type == 0) {
					break;
				}
				switch (_field.id) {
				case 0:
					// Type 8 is an i32 that is converted through UserAgeType.findByValue; if that
					// yields null, the method ends with the unknown-result error below.
					if (_field.type == 8) {
						result = UserAgeType.findByValue(inputProtocol.o());
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(inputProtocol, _field.type);
					}
					break;
				case 1:
					if (_field.type == 12) {
						networkError = new ServiceException();
						networkError.read(inputProtocol);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(inputProtocol, _field.type);
					}
					break;
				default:
					org.apache.thrift.protocol.TProtocolUtil.skip(inputProtocol, _field.type);
				}
			}
			inputProtocol.g();

			if (result != null)
				return result;
			if (networkError != null)
				throw networkError;
			throw new ApplicationException(5, "checkUserAge failed: unknown result");
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	public final void sendRetrieveOpenIdAuthUrlWithDocomo()
	{
		// This call takes no arguments, so no field is written between the message header and the
		// end of the request.
		outputProtocol.writeMessageBegin(new org.apache.thrift.protocol.TMessage("retrieveOpenIdAuthUrlWithDocomo", (byte)1, ++sequenceId));

		new org.apache.thrift.protocol.TStruct("retrieveOpenIdAuthUrlWithDocomo_args");

		outputProtocol.a();

		outputProtocol.c();
		outputProtocol.b();
		outputProtocol.d();

		outputProtocol.t().b();
	}

	public final String recvRetrieveOpenIdAuthUrlWithDocomo()
	{
		try {
			ServiceException networkError = null;
			org.apache.thrift.protocol.TMessage _msg = inputProtocol.e();

			if (_msg.type == 3) {
				throw ApplicationException.read(inputProtocol);
			}

			if (_msg.seqid != sequenceId) {
				throw new ApplicationException(4, "retrieveOpenIdAuthUrlWithDocomo failed: out of sequence response");
			}

			inputProtocol.f();
			String result = null;
			org.apache.thrift.protocol.TField _field;
			while (true) {
				_field = inputProtocol.h();
				if (_field.type == 0) {
					break;
				}
				switch (_field.id) {
				case 0:
					// Type 11 is a Thrift string; field 0 is returned as read.
					if (_field.type == 11) {
						result = inputProtocol.r();
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(inputProtocol, _field.type);
					}
					break;
				case 1:
					if (_field.type == 12) {
						networkError = new ServiceException();
						networkError.read(inputProtocol);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(inputProtocol, _field.type);
					}
					break;
				default:
					org.apache.thrift.protocol.TProtocolUtil.skip(inputProtocol, _field.type);
				}
			}
			inputProtocol.g();

			if (result != null)
				return result;
			if (networkError != null)
				throw networkError;
			throw new ApplicationException(5, "retrieveOpenIdAuthUrlWithDocomo failed: unknown result");
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	public final void sendCheckUserAgeWithDocomo(String redirectUrl, String verifier)
	{
		outputProtocol.writeMessageBegin(new org.apache.thrift.protocol.TMessage("checkUserAgeWithDocomo", (byte)1, ++sequenceId));

		new org.apache.thrift.protocol.TStruct("checkUserAgeWithDocomo_args");

    // Ids 2, 3 and 4 are written in that order, with standardAge fixed at 18 between the two
    // optional strings.
    org.apache.thrift.protocol.TField openIdRedirectUrlField = new org.apache.thrift.protocol.TField("openIdRedirectUrl", (byte)11, (short)2);
    org.apache.thrift.protocol.TField standardAgeField = new org.apache.thrift.protocol.TField("standardAge", (byte)8, (short)3);
    org.apache.thrift.protocol.TField verifierField = new org.apache.thrift.protocol.TField("verifier", (byte)11, (short)4);
    int standardAge = 18;

    outputProtocol.a();
		if (redirectUrl != null)
		{
			outputProtocol.writeFieldBegin(openIdRedirectUrlField);
			outputProtocol.writeString(redirectUrl);
		}
	    outputProtocol.writeFieldBegin(standardAgeField);
	    outputProtocol.writeI32(standardAge);
		if (verifier != null)
		 {
		  outputProtocol.writeFieldBegin(verifierField);
		  outputProtocol.writeString(verifier);
		 }

		outputProtocol.c();
		outputProtocol.b();
		outputProtocol.d();

		outputProtocol.t().b();
	}

	public final DocomoUserAgeResult recvCheckUserAgeWithDocomo()
	{
		try {
			ServiceException networkError = null;
			org.apache.thrift.protocol.TMessage _msg = inputProtocol.e();

			if (_msg.type == 3) {
				throw ApplicationException.read(inputProtocol);
			}

			if (_msg.seqid != sequenceId) {
				throw new ApplicationException(4, "checkUserAgeWithDocomo failed: out of sequence response");
			}

			inputProtocol.f();
			DocomoUserAgeResult result = null;
			org.apache.thrift.protocol.TField _field;
			while (true) {
				_field = inputProtocol.h();
				if (_field.type == 0) {
					break;
				}
				switch (_field.id) {
				case 0:
					// Field 0 is read as a struct into a fresh result object; a non-struct field 0
					// is skipped and ends in the unknown-result error.
					if (_field.type == 12) {
						result = new DocomoUserAgeResult();
						result.read(inputProtocol);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(inputProtocol, _field.type);
					}
					break;
				case 1:
					if (_field.type == 12) {
						networkError = new ServiceException();
						networkError.read(inputProtocol);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(inputProtocol, _field.type);
					}
					break;
				default:
					org.apache.thrift.protocol.TProtocolUtil.skip(inputProtocol, _field.type);
				}
			}
			inputProtocol.g();

			if (result != null)
				return result;
			if (networkError != null)
				throw networkError;
			throw new ApplicationException(5, "checkUserAgeWithDocomo failed: unknown result");
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// Declared to return RuntimeException only so callers can write throw in front of the
		// call; it never returns normally.
		throw (T) thrown;
	}
}
