/*
 * The rules engine of the six games: the rules configuration's "directives", which the app runs through
 * JsEvaluatorHelper and the stand-in server can run through Rhino. Every function takes JSON text (a column,
 * a coupon, a game's rules: the keys of the app's models) and returns text:
 *   validateColumn(column, game)       "OK,<cost>" or the message that tells what is wrong
 *   calculateColumnCost(column, game)  the same, for a column the user is making
 *   validateCoupon(coupon, game)       "OK,<cost of all columns times the draws>" or the message
 *   generateRandomColumn(column, game) the column JSON with every blank part picked at random
 *   resolveColumn(column, game)        the same, around the number the column was seeded with
 *   pickRandomDigits(digits)           a JSON array of one random digit per position
 *   evaluateColumn(column)             a jackpot system column expanded into its pairs, totalNumbers = pairs
 * The column's kind is told by its keys: powerballs (Powerball), bigForecast (Classic 4D), specialNumber
 * (Jackpot Gold, mGOLD), gameTypes (4D Jackpot), else a list of ball numbers (Life).
 */

function toInt(value) {
    var n = parseInt(value, 10);
    return isNaN(n) ? 0 : n;
}

function panelOf(game) {
    return (game.panels && game.panels[0]) || {};
}

function boardOf(game, type) {
    var boards = panelOf(game).boards || [];
    for (var i = 0; i < boards.length; i++) {
        if (String(boards[i].boardType).toLowerCase() === type) {
            return boards[i];
        }
    }
    return {};
}

function kindOf(column) {
    if (column.powerballs) return "powerball";
    if (column.bigForecast !== undefined) return "classic";
    if (column.specialNumber !== undefined) return "gold";
    if (column.gameTypes) return "jackpot";
    return "life";
}

function isSystem(wager) {
    return wager !== undefined && wager !== null && wager !== "";
}

function randomInt(min, max) {
    return min + Math.floor(Math.random() * (max - min + 1));
}

function pad2(n) {
    return (n < 10 ? "0" : "") + n;
}

function choose(n, k) {
    if (k < 0 || k > n) return 0;
    var result = 1;
    for (var i = 1; i <= k; i++) {
        result = result * (n - k + i) / i;
    }
    return Math.round(result);
}

function digitsOf(number) {
    return (number && number.digits) || [];
}

function isComplete(number, size) {
    var digits = digitsOf(number);
    if (digits.length !== size) return false;
    for (var i = 0; i < digits.length; i++) {
        if (!/^[0-9]$/.test(digits[i])) return false;
    }
    return true;
}

/* The cost factor of a game type, or a message when the game does not offer it. */
function gameTypeFactor(game, gameType) {
    var code = (gameType && gameType.gameCode) || "";
    var types = panelOf(game).availableGameTypes || [];
    for (var i = 0; i < types.length; i++) {
        if ((types[i].gameType || "") === code) {
            return toInt(types[i].gameTypeCost) || 1;
        }
    }
    if (code === "") return 1;
    return "The game type " + code + " is not offered for this game.";
}

/* A box bet (any order of the digits) on a number whose digits are all the same is no box. */
function boxError(gameType, number) {
    var code = String((gameType && gameType.gameCode) || "").toLowerCase();
    var digits = digitsOf(number);
    for (var i = 1; i < digits.length; i++) {
        if (digits[i] !== digits[0]) return null;
    }
    return code.indexOf("box") >= 0 ? "A box bet needs at least two different digits." : null;
}

function multiplierOf(game, type) {
    var multipliers = panelOf(game).additionalMultipliers || [];
    for (var i = 0; i < multipliers.length; i++) {
        if (type === undefined || String(multipliers[i].type).toLowerCase() === type) return multipliers[i];
    }
    return {};
}

function checkNumbers(numbers, size, what) {
    for (var i = 0; i < numbers.length; i++) {
        if (!isComplete(numbers[i], size)) {
            return "Please fill in all " + size + " digits of " + what + " " + (i + 1) + ".";
        }
    }
    return null;
}

function keyOf(number) {
    return digitsOf(number).join("");
}

/* Each different complete number once, with its game type. */
function distinctNumbers(column) {
    var seen = {};
    var numbers = [];
    var gameTypes = [];
    for (var i = 0; i < column.numbers.length; i++) {
        var key = keyOf(column.numbers[i]);
        if (isComplete(column.numbers[i], 4) && !seen[key]) {
            seen[key] = true;
            numbers.push(column.numbers[i]);
            gameTypes.push((column.gameTypes || [])[i] || {gameTypeName: "Straight", gameCode: ""});
        }
    }
    return {numbers: numbers, gameTypes: gameTypes};
}

function classicCost(column, game) {
    if (!isComplete(column.number, 4)) return "Please fill in all 4 digits of the number.";
    var big = toInt(column.bigForecast);
    var small = toInt(column.smallForecast);
    var maxBig = toInt(multiplierOf(game, "big").maximumValue);
    var maxSmall = toInt(multiplierOf(game, "small").maximumValue);
    if (big < 0 || small < 0 || big + small < 1) return "Please place a big or a small bet.";
    if (maxBig > 0 && big > maxBig) return "The big bet is at most " + maxBig + ".";
    if (maxSmall > 0 && small > maxSmall) return "The small bet is at most " + maxSmall + ".";
    var factor = gameTypeFactor(game, column.gameType);
    if (typeof factor === "string") return factor;
    var box = boxError(column.gameType, column.number);
    if (box) return box;
    return (big + small) * factor * toInt(game.costPerColumn);
}

/* The cost factors of the numbers under their game types, or the first message. */
function numberFactors(game, numbers, gameTypes) {
    var factors = [];
    for (var i = 0; i < numbers.length; i++) {
        var gameType = (gameTypes || [])[i];
        factors[i] = boxError(gameType, numbers[i]) || gameTypeFactor(game, gameType);
        if (typeof factors[i] === "string") return factors[i];
    }
    return factors;
}

function jackpotCost(column, game) {
    var numbers = column.numbers || [];
    var message = checkNumbers(numbers, 4, "number");
    if (message) return message;
    var unit = toInt(game.costPerColumn);
    if (!isSystem(column.wagerType)) {
        if (numbers.length !== 2) return "A jackpot bet has exactly 2 numbers.";
        var pair = numberFactors(game, numbers, column.gameTypes);
        return typeof pair === "string" ? pair : pair[0] * pair[1] * unit;
    }
    var distinct = distinctNumbers(column);
    var most = toInt(boardOf(game, "4dplus").maximumUserSelections);
    if (distinct.numbers.length < 3) return "A system bet needs at least 3 different numbers.";
    if (distinct.numbers.length > most) return "A system bet has at most " + most + " numbers.";
    var factors = numberFactors(game, distinct.numbers, distinct.gameTypes);
    if (typeof factors === "string") return factors;
    var cost = 0;
    for (var a = 0; a < factors.length; a++) {
        for (var b = a + 1; b < factors.length; b++) {
            cost += factors[a] * factors[b];
        }
    }
    /* an M-system bet costs 1 a pair (its price is the pair count, see evaluateColumn) */
    return String(column.wagerType).toLowerCase() === "msb" ? cost : cost * unit;
}

function goldCost(column, game) {
    if (!isComplete(column.number, 6)) return "Please fill in all 6 digits of the number.";
    if (column.specialNumber !== "mGOLD") {
        var board = boardOf(game, "additional");
        var special = toInt(column.specialNumber);
        if (!/^[0-9]+$/.test(column.specialNumber || "")) return "Please pick the special number.";
        if (special < toInt(board.minimumNumber) || special > toInt(board.maximumNumber)) {
            return "The special number is from " + board.minimumNumber + " to " + board.maximumNumber + ".";
        }
    }
    var multiplier = multiplierOf(game);
    var times = toInt(column.columnMultiplier);
    if (times < toInt(multiplier.minimumValue) || times > toInt(multiplier.maximumValue)) {
        return "The multiplier is from " + multiplier.minimumValue + " to " + multiplier.maximumValue + ".";
    }
    return times * toInt(game.costPerColumn);
}

function powerballCost(column, game) {
    var numbers = column.numbers || [];
    var powerballs = column.powerballs || [];
    var message = checkNumbers(numbers, 4, "number") || checkNumbers(powerballs, 2, "powerball");
    if (message) return message;
    var board = boardOf(game, "2dplus");
    var seen = {};
    for (var i = 0; i < powerballs.length; i++) {
        var ball = toInt(keyOf(powerballs[i]));
        if (ball < toInt(board.minimumNumber) || ball > toInt(board.maximumNumber)) {
            return "A powerball is from " + board.minimumNumber + " to " + board.maximumNumber + ".";
        }
        if (seen[ball]) return "The powerballs must be different.";
        seen[ball] = true;
    }
    if (!isSystem(column.wagerType) && (numbers.length !== 1 || powerballs.length !== 2)) {
        return "A powerball bet has 1 number and 2 powerballs.";
    }
    var most = toInt(boardOf(game, "4dplus").maximumUserSelections);
    if (numbers.length < 1 || numbers.length > most) return "Play 1 to " + most + " numbers.";
    if (powerballs.length < 2 || powerballs.length > toInt(board.maximumUserSelections)) {
        return "Play 2 to " + board.maximumUserSelections + " powerballs.";
    }
    var factors = numberFactors(game, numbers, column.gameTypes);
    if (typeof factors === "string") return factors;
    var cost = 0;
    for (var n = 0; n < factors.length; n++) {
        cost += factors[n];
    }
    return cost * choose(powerballs.length, 2) * toInt(game.costPerColumn);
}

function lifeCost(column, game) {
    var board = boardOf(game, "normal");
    var picks = toInt(board.minimumUserSelections);
    var most = isSystem(column.wagerType) ? toInt(board.maximumUserSelections) : picks;
    var least = isSystem(column.wagerType) ? picks + 1 : picks;
    var numbers = column.numbers || [];
    var seen = {};
    for (var i = 0; i < numbers.length; i++) {
        var ball = toInt(numbers[i]);
        if (ball < toInt(board.minimumNumber) || ball > toInt(board.maximumNumber) || seen[ball]) {
            return "Pick different numbers from " + board.minimumNumber + " to " + board.maximumNumber + ".";
        }
        seen[ball] = true;
    }
    if (numbers.length < least || numbers.length > most) {
        return least === most ? "Please pick " + least + " numbers." : "Please pick " + least + " to " + most + " numbers.";
    }
    return choose(numbers.length, picks) * toInt(game.costPerColumn);
}

function columnCost(column, game) {
    switch (kindOf(column)) {
        case "classic": return classicCost(column, game);
        case "jackpot": return jackpotCost(column, game);
        case "gold": return goldCost(column, game);
        case "powerball": return powerballCost(column, game);
        default: return lifeCost(column, game);
    }
}

function validateColumn(columnJson, gameJson) {
    var cost = columnCost(JSON.parse(columnJson), JSON.parse(gameJson));
    return typeof cost === "string" ? cost : "OK," + cost.toFixed(2);
}

function calculateColumnCost(columnJson, gameJson) {
    return validateColumn(columnJson, gameJson);
}

function validateCoupon(couponJson, gameJson) {
    var coupon = JSON.parse(couponJson);
    var game = JSON.parse(gameJson);
    var columns = coupon.columns || [];
    var most = isSystem(coupon.wagerType) ? 1 : toInt(panelOf(game).numberOfPanels);
    if (columns.length > most) return "A coupon holds at most " + most + " columns.";
    var draws = toInt(coupon.multipleDraws) || 1;
    var offered = (game.multipleDraws && game.multipleDraws.availableSelections) || [];
    var range = game.multipleDraws || {};
    if (offered.length > 0 ? offered.indexOf(draws) < 0 && draws !== 1
            : draws > 1 && (draws < toInt(range.minimumValue) || draws > toInt(range.maximumValue))) {
        return "You can't play " + draws + " draws.";
    }
    var total = 0;
    for (var i = 0; i < columns.length; i++) {
        var cost = columnCost(columns[i], game);
        if (typeof cost === "string") return "Column " + String.fromCharCode(65 + i) + ": " + cost;
        total += cost;
    }
    return "OK," + (total * draws).toFixed(2);
}

function randomDigits(digits, size) {
    var result = [];
    for (var i = 0; i < size; i++) {
        result.push(/^[0-9]$/.test(digits[i]) ? digits[i] : String(randomInt(0, 9)));
    }
    return result;
}

function fillNumbers(numbers, size, count) {
    while (numbers.length < count) numbers.push({digits: []});
    for (var i = 0; i < numbers.length; i++) {
        numbers[i] = {digits: randomDigits(digitsOf(numbers[i]), size)};
    }
    return numbers;
}

/* Distinct balls from min to max, keeping the ones already picked; two-digit text when asked. */
function fillBalls(picked, count, min, max, asText) {
    var balls = [];
    var seen = {};
    for (var i = 0; i < picked.length && balls.length < count; i++) {
        var ball = toInt(picked[i]);
        if (String(picked[i]) !== "" && ball >= min && ball <= max && !seen[ball]) {
            seen[ball] = true;
            balls.push(ball);
        }
    }
    while (balls.length < count && balls.length <= max - min) {
        var next = randomInt(min, max);
        if (!seen[next]) {
            seen[next] = true;
            balls.push(next);
        }
    }
    for (var j = 0; j < balls.length; j++) {
        balls[j] = asText ? pad2(balls[j]) : balls[j];
    }
    return balls;
}

function generateRandomColumn(columnJson, gameJson) {
    var column = JSON.parse(columnJson);
    var game = JSON.parse(gameJson);
    switch (kindOf(column)) {
        case "classic":
            column.number = fillNumbers([column.number || {digits: []}], 4, 1)[0];
            break;
        case "jackpot":
            column.numbers = fillNumbers(column.numbers || [], 4, isSystem(column.wagerType) ? 3 : 2);
            while (column.gameTypes.length < column.numbers.length) column.gameTypes.push({gameTypeName: "Straight", gameCode: ""});
            break;
        case "gold":
            column.number = fillNumbers([column.number || {digits: []}], 6, 1)[0];
            if (column.specialNumber !== "mGOLD" && !/^[0-9]+$/.test(column.specialNumber || "")) {
                var board = boardOf(game, "additional");
                column.specialNumber = pad2(randomInt(toInt(board.minimumNumber), toInt(board.maximumNumber)));
            }
            break;
        case "powerball":
            var balls = boardOf(game, "2dplus");
            column.numbers = fillNumbers(column.numbers || [], 4, 1);
            var picked = [];
            for (var i = 0; i < column.powerballs.length; i++) picked.push(keyOf(column.powerballs[i]));
            var drawn = fillBalls(picked, Math.max(2, column.powerballs.length), toInt(balls.minimumNumber), toInt(balls.maximumNumber), true);
            column.powerballs = [];
            for (var p = 0; p < drawn.length; p++) column.powerballs.push({digits: drawn[p].split("")});
            while ((column.gameTypes || []).length < column.numbers.length) column.gameTypes.push({gameTypeName: "Straight", gameCode: ""});
            break;
        default:
            var life = boardOf(game, "normal");
            var count = toInt(life.minimumUserSelections) + (isSystem(column.wagerType) ? 1 : 0);
            column.numbers = fillBalls(column.numbers || [], count, toInt(life.minimumNumber), toInt(life.maximumNumber), true);
    }
    return JSON.stringify(column);
}

function resolveColumn(columnJson, gameJson) {
    return generateRandomColumn(columnJson, gameJson);
}

function pickRandomDigits(digitsJson) {
    var size = JSON.parse(digitsJson).length;
    return JSON.stringify(randomDigits([], size));
}

function evaluateColumn(columnJson) {
    var column = JSON.parse(columnJson);
    var distinct = distinctNumbers(column);
    column.numbers = [];
    column.gameTypes = [];
    for (var a = 0; a < distinct.numbers.length; a++) {
        for (var b = a + 1; b < distinct.numbers.length; b++) {
            column.numbers.push(distinct.numbers[a], distinct.numbers[b]);
            column.gameTypes.push(distinct.gameTypes[a], distinct.gameTypes[b]);
        }
    }
    column.totalNumbers = column.numbers.length / 2;
    return JSON.stringify(column);
}
